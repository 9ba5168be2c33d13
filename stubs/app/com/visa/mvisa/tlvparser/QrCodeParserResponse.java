/*
 * Stand-in for the mVisa QR parser's QrCodeParserResponse (com.visa.mvisa.tlvparser), a vendor
 * SDK that no registry here serves. Written for this app from its callers; only the members the
 * app uses.
 */
package com.visa.mvisa.tlvparser;

/**
 * The result of QrCodeParser.parseQrData: either the parsed data or an error string, never both.
 */
public class QrCodeParserResponse {

    private final QrCodeData qrCodeData;
    private final String qrCodeError;

    QrCodeParserResponse(QrCodeData qrCodeData, String qrCodeError) {
        this.qrCodeData = qrCodeData;
        this.qrCodeError = qrCodeError;
    }

    /**
     * Null when the code was valid.
     */
    public QrCodeData getQrCodeData() {
        return qrCodeData;
    }

    /**
     * Why the text is not a valid code, or null when it is.
     */
    public String getQrCodeError() {
        return qrCodeError;
    }
}
