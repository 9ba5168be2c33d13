/*
 * Keeps the signed-in user's state in one shared instance: the user id, the OTP response, the
 * PIN-auth response and the reset-PIN response. Most getters read several levels into these stored
 * responses rather than keeping copies. setBalance and setSessionToken write into the stored
 * PIN-auth object in place. Callers must store a response through its setter before calling any
 * getter that reads into it.
 */
package app.databinding;

import com.allenex.easypay.models.amr.mPINAuthRsData;
import com.allenex.easypay.models.response.Account;
import com.allenex.easypay.models.response.OTPRs;
import com.allenex.easypay.models.response.Question;
import com.allenex.easypay.models.response.VerifyResetPinRs;

import java.util.List;

public class UserSession {

    /**
     * Created once when the class loads. The constructor is private, so getInstance returns this
     * same object every time.
     */
    private static final UserSession instance = new UserSession();
    private String userId;
    private OTPRs otpResponse;
    private mPINAuthRsData pinAuthData;
    private VerifyResetPinRs verifyResetPinResponse;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    public String getAccountName(){
       // Needs setPinAuthData with a fully filled response first. A null anywhere along
       // pinAuthData, mPINAuthRs, homeScreenData or account throws NullPointerException.
       return pinAuthData.mPINAuthRs.homeScreenData.account.name;
    }

    public String getUserId() {
        return userId;
    }

    public String getBalance(){
        return pinAuthData.mPINAuthRs.homeScreenData.balance.amount;
    }

    public String getConsumerName(){
        return pinAuthData.mPINAuthRs.homeScreenData.consumerName;
    }

    public List<Account> getAccounts() {
        // Both this getter and getQuestions read from the response given to setOtpResponse, so
        // they throw NullPointerException until it is set.
        return otpResponse.OTPAuthRs.getAccount();
    }

    public List<Question> getQuestions(){
        return otpResponse.OTPAuthRs.getQuestion();
    }

    public OTPRs getOtpResponse() {
        return otpResponse;
    }

    public List<Question> getResetQuestions(){
        // Reads the response stored by setVerifyResetPinResponse, which is kept separate from the
        // login PIN-auth data.
        return verifyResetPinResponse.question;
    }

    public String getResetSessionToken(){
        return verifyResetPinResponse.sessionToken;
    }

    public String getSessionToken(){
        return pinAuthData.mPINAuthRs.sessionToken;
    }

    public mPINAuthRsData getPinAuthData() {
        return pinAuthData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOtpResponse(OTPRs otpResponse) {
        this.otpResponse = otpResponse;
    }

    public void setVerifyResetPinResponse(VerifyResetPinRs verifyResetPinResponse) {
        this.verifyResetPinResponse = verifyResetPinResponse;
    }

    public void setPinAuthData(mPINAuthRsData pinAuth) {
        this.pinAuthData = pinAuth;
    }

    public void setBalance(String balance){
         // Changes the amount inside the stored object. The new value is then seen by getBalance
         // and by anyone holding the reference that getPinAuthData returns.
         this.pinAuthData.mPINAuthRs.homeScreenData.balance.amount = balance;
    }

    public void setSessionToken(String sessionToken){
        this.pinAuthData.mPINAuthRs.sessionToken = sessionToken;
    }

    public byte getHasAnswers(){
        // Returns the stored byte unchanged, with no conversion to a boolean.
        return this.pinAuthData.mPINAuthRs.hasAnswers;
    }
}
