/*
 * Stand-in for the mVisa QR parser's QrCodeData (com.visa.mvisa.tlvparser), a vendor SDK that no
 * registry here serves. Written for this app from its callers; only the getters the app uses.
 */
package com.visa.mvisa.tlvparser;

/**
 * The fields of a parsed merchant-presented QR code that the app reads. A field absent from the
 * code is null.
 */
public class QrCodeData {

    private final String mVisaMerchantId;
    private final String merchantName;
    private final String transactionAmount;
    private final String tipAndFeeIndicator;
    private final String convenienceFeeAmount;

    QrCodeData(String mVisaMerchantId, String merchantName, String transactionAmount,
               String tipAndFeeIndicator, String convenienceFeeAmount) {
        this.mVisaMerchantId = mVisaMerchantId;
        this.merchantName = merchantName;
        this.transactionAmount = transactionAmount;
        this.tipAndFeeIndicator = tipAndFeeIndicator;
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    /**
     * The merchant's Visa id: ID 02, or ID 03 when 02 is absent.
     */
    public String getmVisaMerchantId() {
        return mVisaMerchantId;
    }

    /**
     * ID 59.
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * ID 54, as written in the code, e.g. "150.00".
     */
    public String getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * ID 55: "01" asks the consumer for a tip, "02" a fixed convenience fee, "03" a percentage fee.
     */
    public String getTipAndFeeIndicator() {
        return tipAndFeeIndicator;
    }

    /**
     * ID 56, the fixed convenience fee that goes with indicator "02".
     */
    public String getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }
}
