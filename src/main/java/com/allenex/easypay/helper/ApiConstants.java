/*
 * Builds each endpoint address by appending a path name to one base address, which is read once
 * when the class is initialised. Because the values are static final, changing the system property
 * after the class has loaded does not change them; the property has to be set before any constant
 * is first used. Since each value comes from a method call, none of them is a compile-time
 * constant, so other classes read them at run time instead of copying them in.
 */
package com.allenex.easypay.helper;

/**
 * The server's addresses. BASE_URL is the one setting: the system property "api.base.url" points
 * it at another server; by default it is the stand-in on this machine (stubs/server).
 */
public class ApiConstants {

    /**
     * The paths are appended with no separator, so the base must end in "/". For example, a base
     * ending "/api/" gives ".../api/registration", while a base ending "/api" would give
     * ".../apiregistration".
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "https://localhost:8443/api/");

    /**
     * Each line below is the base followed by a path name.
     */
    public static final String REGISTRATION = BASE_URL + "registration";
    public static final String SEND_OTP_URL = BASE_URL + "sendOTP";
    public static final String OTP_AUTH_URL = BASE_URL + "OTPAuth";
    public static final String LIST_QUESTIONS = BASE_URL + "listQuestions";
    public static final String REGISTER_AGGREGATOR_USER = BASE_URL + "registerAggregatorUser";
    public static final String SUBMIT_ANSWER_NO_QUESTIONS = BASE_URL + "submitAnswers";
    public static final String MPIN_AUTH_URL = BASE_URL + "mPINAuth";
    public static final String CHANGE_MPIN_URL = BASE_URL + "changeMpin";
    public static final String FORGET_MPIN_URL = BASE_URL + "forgetMpin";
    public static final String VERIFY_FORGET_MPIN_URL = BASE_URL + "verifyForgetMpin";
    public static final String RESET_USING_NID = BASE_URL + "resetUsingNid";
    public static final String VERIFY_RESET_PIN_URL = BASE_URL + "verifyResetPin";
    public static final String GET_USER_SEC_QUESTIONS_URL = BASE_URL + "getUserSecQuestions";
    public static final String VERIFY_ANSWERS_URL = BASE_URL + "verifyAnswers";
    public static final String LIST_ACCOUNTS = BASE_URL + "listAccounts";
    public static final String UPDATE_ACCOUNTS_URL = BASE_URL + "updateAccounts";
    public static final String VERIFY_CARD_PIN_URL = BASE_URL + "verifyCardPin";
    public static final String addCardUrl = BASE_URL + "addCard";
    public static final String balanceInquiryUrl = BASE_URL + "balanceInquiry";
    public static final String STATEMENTS_LIST = BASE_URL + "statements";
    public static final String INTERNAL_TRANSFER = BASE_URL + "internalTransfer";
    public static final String LIST_OWN_TRANSFER_TRX = BASE_URL + "listOwnTransferTrx";
    public static final String IMAGE_URL = BASE_URL + "image";
    public static final String billersListUrl = BASE_URL + "billersList";
    public static final String billPaymentInquiryUrl = BASE_URL + "billPaymentInquiry";
    public static final String billPaymentPayUrl = BASE_URL + "billPaymentPay";
    public static final String billTrxUrl = BASE_URL + "billTrx";
    public static final String listFavBillUrl = BASE_URL + "listFavBill";
    public static final String addFavBillUrl = BASE_URL + "addFavBill";
    public static final String updateFavBillUrl = BASE_URL + "updateFavBill";
    public static final String removeFavBillUrl = BASE_URL + "removeFavBill";
    public static final String LIST_TRXS = BASE_URL + "listTrxs";
    public static final String PUSH_PAYMENT = BASE_URL + "pushPayment";
    public static final String GET_FAV_REMITTANCES = BASE_URL + "favRemittances";
    /**
     * Another name for the same address as GET_FAV_REMITTANCES, so both names change together.
     */
    public static final String favoriteRemittancesUrl = GET_FAV_REMITTANCES;
    public static final String ADD_FAVOURITE_ENDPOINT = BASE_URL + "addFavRemittance";
    public static final String UPDATE_FAV_REMITTANCE = BASE_URL + "updateFavRemittance";
    public static final String REMOVE_FAV_REMITTANCE = BASE_URL + "removeFavRemittance";
    public static final String LIST_REMITTANCE_TRX = BASE_URL + "listRemittanceTrx";
    public static final String CREATE_REMITTANCE = BASE_URL + "createRemittance";
    public static final String LIST_REC_REMITTANCE = BASE_URL + "listRecRemittance";
    public static final String PAY_REMITTANCE = BASE_URL + "payRemittance";
    public static final String cashByCodeUrl = BASE_URL + "cashByCode";
    public static final String QR_CODE_WITHDRAW = BASE_URL + "qrCodeWithdraw";
}
