/*
 * Collects onboarding data (session token, mpin, client date string, accounts to link and answers)
 * mainly through setters, exposing accountToLink through a getter and answer as a public field.
 */
package com.allenex.easypay.models.request;

import com.allenex.easypay.models.response.AccountToLink;

import java.util.List;

public class OnBoardConsumerRq {

    private String sessionToken;
    private String mpin;
    private String clientDt;
    /**
     * Both lists start null rather than empty, so code reading them must handle null until they
     * are assigned.
     */
    private List<AccountToLink> accountToLink = null;
    public List<Answer> answer = null;

    /**
     *
     * @return
     * The accountToLink
     */
    public List<AccountToLink> getAccountToLink() {
        // Returns the stored list itself, so changes made by the caller affect this request.
        return accountToLink;
    }

    /**
     *
     * @param accountToLink
     * The accountToLink
     */
    public void setAccountToLink(List<AccountToLink> accountToLink) {
        this.accountToLink = accountToLink;
    }

    /**
     *
     * @param answer
     * The answer
     */
    public void setAnswer(List<Answer> answer) {
        this.answer = answer;
    }

    /**
     *
     * @param clientDt
     * The clientDt
     */
    public void setClientDt(String clientDt) {
        this.clientDt = clientDt;
    }

    /**
     *
     * @param mPIN
     * The mPIN
     */
    public void setMPIN(String mPIN) {
        this.mpin = mPIN;
    }

    /**
     *
     * @param sessionToken
     * The sessionToken
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

}
