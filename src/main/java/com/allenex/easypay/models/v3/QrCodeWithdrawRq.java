/*
 * Withdrawal request built from a scanned QR code string for a bank id and amount, with the
 * session token and a long transaction date.
 */
package com.allenex.easypay.models.v3;

public class QrCodeWithdrawRq {
    private String sessionToken;
    private String qrCode;
    private int bankId;
    private double amount;
    private long trxDate;

    public QrCodeWithdrawRq(String sessionToken, String qrCode, int bankId, double amount, long trxDate) {
        this.sessionToken = sessionToken;
        this.qrCode = qrCode;
        this.bankId = bankId;
        this.amount = amount;
        this.trxDate = trxDate;
    }
}
