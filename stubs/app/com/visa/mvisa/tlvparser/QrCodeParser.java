/*
 * Stand-in for the mVisa QR parser's QrCodeParser (com.visa.mvisa.tlvparser), a vendor SDK that
 * no registry here serves. Written for this app from its callers; only the members the app uses.
 */
package com.visa.mvisa.tlvparser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses the text of an EMV merchant-presented QR code: a run of fields, each a 2-digit ID, a
 * 2-digit length and a value of that length. It starts with ID 00 = "01" and ends with ID 63, a
 * 4-hex-digit CRC-16/CCITT-FALSE of all the text up to and including "6304". The values of the
 * templates 26-51 (merchant account information) and 62 (additional data) are runs of fields
 * themselves.
 */
public class QrCodeParser {

    private static final String AMOUNT_PATTERN = "\\d+(\\.\\d+)?";

    public QrCodeParserResponse parseQrData(String qrText) {
        if (qrText == null || qrText.isEmpty()) {
            return error("Empty QR code");
        }

        Map<String, String> fields = new LinkedHashMap<>();
        String fieldError = readFields(qrText, fields);
        if (fieldError != null) {
            return error(fieldError);
        }

        if (!qrText.startsWith("000201")) {
            return error("The code does not start with payload format indicator 01");
        }
        String lastId = null;
        for (String id : fields.keySet()) {
            lastId = id;
        }
        int crcStart = qrText.length() - 8;
        if (!"63".equals(lastId) || crcStart < 0 || !qrText.startsWith("6304", crcStart)) {
            return error("The code does not end with a CRC field");
        }
        String crc = qrText.substring(crcStart + 4);
        String expectedCrc = String.format("%04X", crc16(qrText.substring(0, crcStart + 4)));
        if (!expectedCrc.equalsIgnoreCase(crc)) {
            return error("Wrong CRC " + crc + ", expected " + expectedCrc);
        }

        for (Map.Entry<String, String> field : fields.entrySet()) {
            int id = Integer.parseInt(field.getKey());
            if ((id >= 26 && id <= 51) || id == 62) {
                String templateError = readFields(field.getValue(), new LinkedHashMap<>());
                if (templateError != null) {
                    return error("Template " + field.getKey() + ": " + templateError);
                }
            }
        }

        String amount = fields.get("54");
        if (amount != null && !amount.matches(AMOUNT_PATTERN)) {
            return error("Malformed transaction amount " + amount);
        }
        String indicator = fields.get("55");
        String fixedFee = fields.get("56");
        if (indicator != null) {
            switch (indicator) {
                case "01":
                    break;
                case "02":
                    if (fixedFee == null || !fixedFee.matches(AMOUNT_PATTERN)) {
                        return error("Indicator 02 needs a fixed convenience fee in ID 56");
                    }
                    break;
                case "03":
                    String percentage = fields.get("57");
                    if (percentage == null || !percentage.matches(AMOUNT_PATTERN)) {
                        return error("Indicator 03 needs a percentage convenience fee in ID 57");
                    }
                    break;
                default:
                    return error("Unknown tip or convenience indicator " + indicator);
            }
        }

        String merchantId = fields.containsKey("02") ? fields.get("02") : fields.get("03");
        QrCodeData data = new QrCodeData(merchantId, fields.get("59"), amount, indicator, fixedFee);
        return new QrCodeParserResponse(data, null);
    }

    /**
     * Splits text into ID-length-value fields, putting them in fields. Returns null, or what is
     * wrong with the text.
     */
    private static String readFields(String text, Map<String, String> fields) {
        int position = 0;
        while (position < text.length()) {
            if (position + 4 > text.length()) {
                return "Truncated field at position " + position;
            }
            String id = text.substring(position, position + 2);
            String length = text.substring(position + 2, position + 4);
            if (!id.matches("\\d\\d") || !length.matches("\\d\\d")) {
                return "Malformed field header at position " + position;
            }
            int valueLength = Integer.parseInt(length);
            int valueEnd = position + 4 + valueLength;
            if (valueLength == 0 || valueEnd > text.length()) {
                return "Field " + id + " has a bad length " + length;
            }
            if (fields.containsKey(id)) {
                return "Field " + id + " appears twice";
            }
            fields.put(id, text.substring(position + 4, valueEnd));
            position = valueEnd;
        }
        return null;
    }

    /**
     * CRC-16/CCITT-FALSE: polynomial 0x1021, initial value 0xFFFF, over the UTF-8 bytes.
     */
    private static int crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        return crc;
    }

    private static QrCodeParserResponse error(String message) {
        return new QrCodeParserResponse(null, message);
    }
}
