// Stand-in for the app's backend, for tests and local runs only (not the real service): see StandInServer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import standin.Bank.Bill;
import standin.Bank.Biller;
import standin.Bank.Card;
import standin.Bank.Category;
import standin.Bank.Customer;
import standin.Bank.FavBill;
import standin.Bank.FavRem;
import standin.Bank.Inquiry;
import standin.Bank.Kind;
import standin.Bank.OwnTransfer;
import standin.Bank.SentRemittance;
import standin.Bank.Session;

/**
 * Stand-in for the app's backend (tests and local runs only): one handler per path under /api/,
 * each reading the JSON body as the app's request model writes it and answering in the shape its
 * reply model parses, computed from the request and the Bank state. A new path is one line in
 * the constructor and one method.
 *
 * Refusals: a reply whose model has a status the app maps to an error gets that status (an
 * unknown session is SESSION_REFUSED, or the screen's own failure code); a reply the app does
 * not parse, or whose model cannot say "no", is refused with an HTTP error status, which the
 * app's HttpClient turns into a null payload and so into the screen's error path.
 */
final class Api {

    /** Status sent for an unknown or wrong-kind session in replies that carry a status. */
    static final int SESSION_REFUSED = 99;
    static final String SESSION_TEXT = "Your session has expired, please log in again";

    /** Refuses a call with an HTTP status (the app then gets a null payload). */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String why) {
            super(why);
            this.code = code;
        }
    }

    final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();
    Bank bank = new Bank();

    Api() {
        routes.put("registration", this::registration);
        routes.put("sendOTP", this::sendOtp);
        routes.put("OTPAuth", this::otpAuth);
        routes.put("listQuestions", this::listQuestions);
        routes.put("registerAggregatorUser", this::registerAggregatorUser);
        routes.put("submitAnswers", this::submitAnswers);
        routes.put("mPINAuth", this::mPinAuth);
        routes.put("changeMpin", this::changeMpin);
        routes.put("forgetMpin", this::forgetMpin);
        routes.put("verifyForgetMpin", this::verifyForgetMpin);
        routes.put("resetUsingNid", this::resetUsingNid);
        routes.put("verifyResetPin", this::verifyResetPin);
        routes.put("getUserSecQuestions", this::userSecQuestions);
        routes.put("verifyAnswers", this::verifyAnswers);
        routes.put("listAccounts", this::listAccounts);
        routes.put("updateAccounts", this::updateAccounts);
        routes.put("verifyCardPin", this::verifyCardPin);
        routes.put("addCard", this::addCard);
        routes.put("balanceInquiry", this::balanceInquiry);
        routes.put("statements", this::statements);
        routes.put("internalTransfer", this::internalTransfer);
        routes.put("listOwnTransferTrx", this::listOwnTransferTrx);
        routes.put("billersList", this::billersList);
        routes.put("billPaymentInquiry", this::billPaymentInquiry);
        routes.put("billPaymentPay", this::billPaymentPay);
        routes.put("billTrx", this::billTrx);
        routes.put("listFavBill", this::listFavBill);
        routes.put("addFavBill", this::addFavBill);
        routes.put("updateFavBill", this::updateFavBill);
        routes.put("removeFavBill", this::removeFavBill);
        routes.put("listTrxs", this::listTrxs);
        routes.put("pushPayment", this::pushPayment);
        routes.put("favRemittances", this::favRemittances);
        routes.put("addFavRemittance", this::addFavRemittance);
        routes.put("updateFavRemittance", this::updateFavRemittance);
        routes.put("removeFavRemittance", this::removeFavRemittance);
        routes.put("listRemittanceTrx", this::listRemittanceTrx);
        routes.put("createRemittance", this::createRemittance);
        routes.put("listRecRemittance", this::listRecRemittance);
        routes.put("payRemittance", this::payRemittance);
        routes.put("cashByCode", this::cashByCode);
        routes.put("qrCodeWithdraw", this::qrCodeWithdraw);
    }

    // ---------------------------------------------------------------- registration and PINs

    /** v3.RegistrationRq {mobile, nid, cardNumber} → gen.StatusMsgRs; the code goes out by SMS. */
    private JsonElement registration(JsonObject rq) {
        Card card = bank.card(str(rq, "cardNumber"));
        if (card == null) return statusMsg(8, "Card number not found");
        if (!card.owner.mobile.equals(str(rq, "mobile"))) return statusMsg(7, "Card number does not match the mobile number");
        if (!card.owner.nid.equals(str(rq, "nid"))) return statusMsg(1, "Please check the data you entered");
        if (card.owner.registered) return statusMsg(2, "Card already registered");
        bank.sendCode(card.owner.mobile, "registration");
        return statusMsg(0, "A one-time password was sent to " + card.owner.mobile);
    }

    /**
     * request.OTPRq {OTPAuthRq: {userId (the mobile), appCode, langId}} → gen.StatusMsgRs: a
     * registered consumer (on a new install, from Skip) gets a login code by SMS; registration
     * sends the code of a new one.
     */
    private JsonElement sendOtp(JsonObject body) {
        JsonObject rq = obj(body, "OTPAuthRq");
        Customer customer = bank.customer(str(rq, "userId"));
        if (customer == null || !customer.registered) return statusMsg(1, "Please register first");
        bank.sendCode(customer.mobile, "login");
        return statusMsg(0, "A one-time password was sent to " + customer.mobile);
    }

    /**
     * request.OTPRq {OTPAuthRq: {userId (the mobile), pwd (Crypto.sha1 of the code), appCode, langId}}
     * → response.OTPRs {OTPAuthRs: {status, sessionToken, account[{Id, name, type}], question[]}},
     * opening an onboarding session. Status 0: a new consumer (registration code), with all of its
     * cards and every question. Status 1: a registered one (login code), with its accounts in the
     * app and its own questions, whose answers submitAnswers then checks. A wrong code is refused.
     */
    private JsonElement otpAuth(JsonObject body) {
        JsonObject rq = obj(body, "OTPAuthRq");
        Customer customer = bank.customer(str(rq, "userId"));
        if (customer == null || !bank.useCode(customer.mobile, customer.registered ? "login" : "registration", str(rq, "pwd"), true))
            throw new Refused(403, "wrong code");
        JsonArray accounts = new JsonArray();
        for (Card card : bank.cards) {
            if (card.owner != customer || (customer.registered && !card.inApp)) continue;
            JsonObject a = new JsonObject();
            a.addProperty("Id", String.valueOf(card.accountId));
            a.addProperty("name", card.name());
            a.addProperty("type", "debit");
            accounts.add(a);
        }
        JsonArray questions = customer.registered ? userQuestions(customer, str(rq, "langId")) : new JsonArray();
        if (!customer.registered) for (Integer id : bank.questions.keySet()) questions.add(question(id, str(rq, "langId")));
        JsonObject rs = new JsonObject();
        rs.addProperty("status", customer.registered ? 1 : 0);
        rs.addProperty("sessionToken", bank.open(customer, Kind.ONBOARDING).token);
        rs.add("account", accounts);
        rs.add("question", questions);
        return wrap("OTPAuthRs", rs);
    }

    /** request.ListQuestionsRq {sessionToken, langId} → response.Question[] (any session kind). */
    private JsonElement listQuestions(JsonObject rq) {
        if (bank.session(str(rq, "sessionToken")) == null) throw refused();
        JsonArray list = new JsonArray();
        for (Integer id : bank.questions.keySet()) list.add(question(id, str(rq, "langId")));
        return list;
    }

    /**
     * request.OnBoardConsumer {onBoardConsumerRq: {sessionToken, mpin, clientDt, accountToLink[],
     * answer[]}} → response.OnBoardConsumerRes {onBoardConsumerRs: {consumerName, balance}}.
     * Needs the session that the one-time-password login opens for a new consumer.
     */
    private JsonElement registerAggregatorUser(JsonObject body) {
        JsonObject rq = obj(body, "onBoardConsumerRq");
        Session session = bank.session(str(rq, "sessionToken"));
        if (session == null || session.kind != Kind.ONBOARDING) throw refused();
        Customer customer = session.customer;
        Map<Integer, String> answers = answers(rq.get("answer"));
        String mpin = str(rq, "mpin");
        if (answers == null || mpin == null || mpin.isEmpty()) throw new Refused(400, "mpin and four answers are needed");
        for (JsonElement e : array(rq, "accountToLink")) {
            JsonObject link = e.getAsJsonObject();
            Card card = bank.ownCard(customer, integer(link, "accountId"));
            if (card == null) continue;
            card.inApp = true;
            card.linked = "1".equals(str(link, "isLinked"));
            if ("1".equals(str(link, "isPrimary"))) makePrimary(card);
        }
        Card primary = bank.primary(customer);
        if (primary == null) throw new Refused(400, "no account to link");
        primary.primary = primary.linked = true;
        customer.pinHash = mpin;
        customer.answers.clear();
        customer.answers.putAll(answers);
        customer.registered = true;
        JsonObject rs = new JsonObject();
        rs.addProperty("consumerName", customer.name);
        rs.addProperty("balance", primary.balance.toPlainString());
        return wrap("onBoardConsumerRs", rs);
    }

    /**
     * request.SubmitAnswersRq {sessionToken, mpin, answers[]} → gen.StatusRs. A login session
     * replaces the security answers; an onboarding or reset session checks them against the
     * stored ones (1 = wrong) and sets the new PIN hash (2 = same as the old PIN).
     */
    private JsonElement submitAnswers(JsonObject rq) {
        Session session = bank.session(str(rq, "sessionToken"));
        if (session == null) throw refused();
        Customer customer = session.customer;
        Map<Integer, String> answers = answers(rq.get("answers"));
        if (answers == null) throw new Refused(400, "four answers to known questions are needed");
        if (session.kind == Kind.LOGIN) {
            customer.answers.clear();
            customer.answers.putAll(answers);
            return status(0);
        }
        String mpin = str(rq, "mpin");
        if (mpin == null || mpin.isEmpty()) throw new Refused(400, "mpin is needed");
        if (!customer.answers.isEmpty() && !sameAnswers(customer.answers, answers)) return status(1);
        if (mpin.equals(customer.pinHash)) return status(2);
        if (customer.answers.isEmpty()) customer.answers.putAll(answers);
        customer.pinHash = mpin;
        bank.sessions.remove(session.token);
        return status(0);
    }

    /** amr.mPINAuthRqData {mPINAuthRq: {pwd, userId, ...}} → amr.mPINAuthRsData; status 1 = refused. */
    private JsonElement mPinAuth(JsonObject body) {
        JsonObject rq = obj(body, "mPINAuthRq");
        Customer customer = bank.customer(str(rq, "userId"));
        JsonObject rs = new JsonObject();
        Card primary = customer == null ? null : bank.primary(customer);
        if (primary == null || !customer.registered || !str(rq, "pwd", "").equals(customer.pinHash)) {
            rs.addProperty("status", 1);
            return wrap("mPINAuthRs", rs);
        }
        rs.addProperty("status", 0);
        rs.addProperty("hasAnswers", customer.answers.isEmpty() ? 0 : 1);
        rs.addProperty("sessionToken", bank.open(customer, Kind.LOGIN).token);
        JsonObject home = new JsonObject();
        home.addProperty("consumerName", customer.name);
        JsonObject account = new JsonObject();
        account.addProperty("Id", String.valueOf(primary.accountId));
        account.addProperty("type", "debit");
        account.addProperty("name", primary.name());
        home.add("account", account);
        JsonObject balance = new JsonObject();
        balance.addProperty("amount", primary.balance.toPlainString());
        balance.addProperty("currency", Bank.CURRENCY);
        home.add("balance", balance);
        rs.add("homeScreenData", home);
        return wrap("mPINAuthRs", rs);
    }

    /** amr.changeMpinRqData {newMpin, currentMpin, sessionToken} → gen.StatusRs; 2 = not changed. */
    private JsonElement changeMpin(JsonObject rq) {
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        String newMpin = str(rq, "newMpin");
        if (customer == null || newMpin == null || newMpin.isEmpty()
                || !str(rq, "currentMpin", "").equals(customer.pinHash) || newMpin.equals(customer.pinHash))
            return status(2);
        customer.pinHash = newMpin;
        return status(0);
    }

    /** amr.forgetMpinRqData {forgetMpinRq: {mobileNo, pan, pin}}: checks the card and its ATM PIN, sends a code. */
    private JsonElement forgetMpin(JsonObject body) {
        JsonObject rq = obj(body, "forgetMpinRq");
        Card card = bank.card(str(rq, "pan"));
        if (card == null || !card.owner.registered || !card.owner.mobile.equals(str(rq, "mobileNo"))
                || !card.atmPin.equals(str(rq, "pin")))
            throw new Refused(403, "mobile number, card and ATM PIN do not match");
        bank.sendCode(card.owner.mobile, "recovery");
        return status(0);
    }

    /** amr.verifyForgetMpinRqData {verifyForgetMpinRq: {pwd (plain code), userId}} → a reset session token. */
    private JsonElement verifyForgetMpin(JsonObject body) {
        JsonObject rq = obj(body, "verifyForgetMpinRq");
        Customer customer = bank.customer(str(rq, "userId"));
        JsonObject rs = new JsonObject();
        if (customer != null && bank.useCode(customer.mobile, "recovery", str(rq, "pwd"), false))
            rs.addProperty("sessionToken", bank.open(customer, Kind.RESET).token);
        return wrap("verifyForgetMpinRs", rs);
    }

    /** resettingPin.ResetUsingNidRq {cardNumber, nid} → gen.StatusRs (1 no account, 2 wrong NID, 4 inactive). */
    private JsonElement resetUsingNid(JsonObject rq) {
        Card card = bank.card(str(rq, "cardNumber"));
        if (card == null) return status(1);
        if (!card.owner.registered) return status(4);
        if (!card.owner.nid.equals(str(rq, "nid"))) return status(2);
        bank.sendCode(card.owner.mobile, "reset");
        return status(0);
    }

    /** request.VerifyResetPinRq {userId, otp (Crypto.sha1 of the code), langId} → response.VerifyResetPinRs. */
    private JsonElement verifyResetPin(JsonObject rq) {
        Customer customer = bank.customer(str(rq, "userId"));
        if (customer == null || !bank.useCode(customer.mobile, "reset", str(rq, "otp"), true))
            throw new Refused(403, "wrong code");
        JsonObject rs = new JsonObject();
        rs.addProperty("sessionToken", bank.open(customer, Kind.RESET).token);
        rs.add("question", userQuestions(customer, str(rq, "langId")));
        return rs;
    }

    /** request.GetSecQesRq {userId, langId} → response.Question[] of the user's own questions. */
    private JsonElement userSecQuestions(JsonObject rq) {
        Customer customer = bank.customer(str(rq, "userId"));
        if (customer == null || !customer.registered || customer.answers.isEmpty())
            throw new Refused(404, "no such user");
        return userQuestions(customer, str(rq, "langId"));
    }

    /**
     * request.VerifyAnswersRq {userId, answers[], mpin} → gen.StatusRs: the user's own four
     * answers (1 = wrong) set the new PIN hash (2 = same as the old PIN).
     */
    private JsonElement verifyAnswers(JsonObject rq) {
        Customer customer = bank.customer(str(rq, "userId"));
        if (customer == null || !customer.registered || customer.answers.isEmpty())
            throw new Refused(404, "no such user");
        Map<Integer, String> answers = answers(rq.get("answers"));
        String mpin = str(rq, "mpin");
        if (answers == null || mpin == null || mpin.isEmpty()) throw new Refused(400, "mpin and four answers are needed");
        if (!sameAnswers(customer.answers, answers)) return status(1);
        if (mpin.equals(customer.pinHash)) return status(2);
        customer.pinHash = mpin;
        return status(0);
    }

    // ---------------------------------------------------------------- accounts

    /** request.ListAccountsReq {listAccountsRq: {sessionToken}} → models.AccountsRs {accountToLink[]}. */
    private JsonElement listAccounts(JsonObject body) {
        Customer customer = user(obj(body, "listAccountsRq"));
        JsonArray list = new JsonArray();
        for (Card card : bank.accounts(customer)) {
            JsonObject a = new JsonObject();
            a.addProperty("accountId", String.valueOf(card.accountId));
            a.addProperty("name", card.name());
            a.addProperty("type", "debit");
            a.addProperty("isPrimary", card.primary ? "1" : "0");
            a.addProperty("isLinked", card.linked ? "1" : "0");
            list.add(a);
        }
        return wrap("accountToLink", list);
    }

    /** amr.updateAccountsRqData {updateAccountsRq: {sessionToken, accountToLink: {accountId, isPrimary, isLinked}}}. */
    private JsonElement updateAccounts(JsonObject body) {
        JsonObject rq = obj(body, "updateAccountsRq");
        Customer customer = user(rq);
        JsonObject link = obj(rq, "accountToLink");
        Card card = bank.account(customer, integer(link, "accountId"));
        if (card == null) throw new Refused(404, "no such account");
        card.linked = "1".equals(str(link, "isLinked"));
        if ("1".equals(str(link, "isPrimary"))) makePrimary(card);
        if (card.primary) card.linked = true;
        return status(0);
    }

    /** amr.verifyCardPINRqData {verifyCardPINRq: {pin (plain ATM PIN), sessionToken, accountId}}. */
    private JsonElement verifyCardPin(JsonObject body) {
        JsonObject rq = obj(body, "verifyCardPINRq");
        Card card = bank.account(user(rq), integer(rq, "accountId"));
        if (card == null) throw new Refused(404, "no such account");
        if (!card.atmPin.equals(str(rq, "pin"))) throw new Refused(403, "wrong ATM PIN");
        return status(0);
    }

    /** v3.AddCardRq {cardNumber, sessionToken} → gen.StatusMsgRs. */
    private JsonElement addCard(JsonObject rq) {
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) return statusMsg(SESSION_REFUSED, SESSION_TEXT);
        Card card = bank.card(str(rq, "cardNumber"));
        if (card == null) return statusMsg(1, "Card not found");
        if (card.owner != customer) return statusMsg(2, "This card is not yours");
        if (card.inApp) return statusMsg(3, "This card is already added");
        card.inApp = true;
        return statusMsg(0, "Card added");
    }

    /** gen.Token {sessionToken} → gen.BalanceRs {amount} of the primary account. */
    private JsonElement balanceInquiry(JsonObject rq) {
        Card primary = bank.primary(user(rq));
        return wrap("amount", primary == null ? BigDecimal.ZERO : primary.balance);
    }

    /** v3.StatementsRq {accountId, sessionToken} → v3.StatementRs {status, statusDesc, statements[]}. */
    private JsonElement statements(JsonObject rq) {
        JsonObject rs = new JsonObject();
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        Card card = customer == null ? null : bank.account(customer, integer(rq, "accountId"));
        rs.addProperty("status", customer == null ? SESSION_REFUSED : card == null ? 1 : 0);
        rs.addProperty("statusDesc", customer == null ? SESSION_TEXT : card == null ? "Account not found" : "OK");
        if (card != null) rs.add("statements", newestFirst(card.statements));
        return rs;
    }

    /** v3.InternalTransferRq {sessionToken, fromAccountId, toAccountId, amount} → v3.InternalTransferRs. */
    private JsonElement internalTransfer(JsonObject rq) {
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) return statusMsg(SESSION_REFUSED, SESSION_TEXT);
        Card from = bank.account(customer, integer(rq, "fromAccountId"));
        Card to = bank.account(customer, integer(rq, "toAccountId"));
        BigDecimal amount = Bank.money(decimal(rq, "amount"));
        if (from == null || to == null) return statusMsg(1, "Account not found");
        if (from == to) return statusMsg(2, "Choose two different accounts");
        if (amount.signum() <= 0) return statusMsg(3, "Invalid amount");
        if (!bank.debit(from, amount, BigDecimal.ZERO, "Transfer to account .... " + to.name()))
            return statusMsg(4, "Insufficient balance");
        bank.credit(to, amount, "Transfer from account .... " + from.name());
        String refNum = "IT" + bank.nextId();
        bank.ownTransfers.add(new OwnTransfer(from, to, amount, refNum, System.currentTimeMillis()));
        JsonObject rs = statusMsg(0, "Transfer completed");
        rs.addProperty("refNum", refNum);
        return rs;
    }

    /** request.ListOwnTransferTrxRq {sessionToken, accountId} → OwnTransferTrxRes {ownTrxsList[]}. */
    private JsonElement listOwnTransferTrx(JsonObject rq) {
        Card card = bank.account(user(rq), integer(rq, "accountId"));
        if (card == null) throw new Refused(404, "no such account");
        JsonArray list = new JsonArray();
        for (int i = bank.ownTransfers.size() - 1; i >= 0; i--) {
            OwnTransfer t = bank.ownTransfers.get(i);
            if (t.from != card && t.to != card) continue;
            JsonObject o = new JsonObject();
            o.addProperty("amount", t.amount.toPlainString());
            o.addProperty("receiverCard", t.to.masked());
            o.addProperty("refNum", t.refNum);
            o.addProperty("senderCard", t.from.masked());
            o.addProperty("senderName", t.from.owner.name);
            o.addProperty("trxDate", t.time);
            list.add(o);
        }
        return wrap("ownTrxsList", list);
    }

    // ---------------------------------------------------------------- bills

    /** gen.Token → BillPayment.BillerCategories {groups[{enName, arName, image, billers[]}]}. */
    private JsonElement billersList(JsonObject rq) {
        user(rq);
        JsonArray groups = new JsonArray();
        for (Category category : bank.categories) {
            JsonObject g = new JsonObject();
            g.addProperty("enName", category.enName);
            g.addProperty("arName", category.arName);
            g.addProperty("image", category.image);
            JsonArray billers = new JsonArray();
            for (Biller b : category.billers) {
                JsonObject o = new JsonObject();
                o.addProperty("billerCode", b.code);
                o.addProperty("enName", b.enName);
                o.addProperty("arName", b.arName);
                o.addProperty("image", b.image);
                o.addProperty("billingAccLabelEn", b.labelEn);
                o.addProperty("billingAccLabelAr", b.labelAr);
                billers.add(o);
            }
            g.add("billers", billers);
            groups.add(g);
        }
        return wrap("groups", groups);
    }

    /**
     * amr.billPaymentInquiryRq {sessionToken, billerCode, billingAccount, billNo} → the top level of
     * billPaymentInquiryRs.inqBillRs {status, epayRecId, bill[]}: 7 unknown biller, 6 unknown
     * billing account, 4 nothing due, 8 no bill with that billNo.
     */
    private JsonElement billPaymentInquiry(JsonObject rq) {
        JsonObject rs = new JsonObject();
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) return status(SESSION_REFUSED);
        Biller biller = bank.biller(str(rq, "billerCode"));
        String account = str(rq, "billingAccount", "");
        String billNo = str(rq, "billNo", "");
        if (biller == null) return status(7);
        List<Bill> due = new ArrayList<>();
        boolean known = false;
        for (Bill bill : bank.bills) {
            if (!bill.billerCode.equals(biller.code) || !bill.billingAccount.equals(account)) continue;
            known = true;
            if (!bill.paid && (billNo.isEmpty() || billNo.equals(bill.billRef))) due.add(bill);
        }
        if (!known) return status(6);
        if (due.isEmpty()) return status(billNo.isEmpty() ? 4 : 8);
        Inquiry inquiry = new Inquiry("EP" + bank.nextId(), customer, biller, account, due);
        bank.inquiries.put(inquiry.epayRecId, inquiry);
        JsonArray list = new JsonArray();
        for (Bill bill : due) {
            JsonObject b = new JsonObject();
            b.addProperty("billRef", bill.billRef);
            b.addProperty("amount", bill.amount);
            b.addProperty("fee", bill.fee);
            b.addProperty("enMsg", bill.enMsg);
            b.addProperty("arMsg", bill.arMsg);
            list.add(b);
        }
        rs.addProperty("status", 0);
        rs.addProperty("epayRecId", inquiry.epayRecId);
        rs.add("bill", list);
        return rs;
    }

    /**
     * amr.billPaymentPayRq {sessionToken, epayRecId, billRef} → the top level of
     * billPaymentPayRs.payBillRs {status, epayTrxNumber}. billRef names one bill of the inquiry (8
     * when none). Paid from the primary account: 3 when amount + fee exceed its balance.
     */
    private JsonElement billPaymentPay(JsonObject rq) {
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) return status(SESSION_REFUSED);
        Inquiry inquiry = bank.inquiries.get(str(rq, "epayRecId", ""));
        if (inquiry == null || inquiry.customer != customer) return status(8);
        String ref = str(rq, "billRef", "");
        Bill bill = null;
        for (Bill b : inquiry.bills) if (ref.equals(b.billRef)) bill = b;
        if (bill == null) return status(8);
        if (bill.paid) return status(1);
        Card primary = bank.primary(customer);
        if (primary == null || !bank.debit(primary, bill.amount, bill.fee, "Bill payment: " + inquiry.biller.enName))
            return status(3);
        bill.paid = true;
        String trxNumber = "ET" + bank.nextId();
        JsonObject trx = new JsonObject();
        trx.addProperty("amount", bill.amount);
        trx.addProperty("billerCode", bill.billerCode);
        trx.addProperty("epayTrxNumber", trxNumber);
        trx.addProperty("feeAmount", bill.fee);
        trx.addProperty("trxDateTime", Bank.dateTime(System.currentTimeMillis(), " "));
        trx.addProperty("enName", inquiry.biller.enName);
        trx.addProperty("arName", inquiry.biller.arName);
        trx.addProperty("enMsg", bill.enMsg);
        trx.addProperty("arMsg", bill.arMsg);
        customer.billTrxs.add(0, trx);
        JsonObject rs = status(0);
        rs.addProperty("epayTrxNumber", trxNumber);
        return rs;
    }

    /** gen.Token → BillPayment.BillTrx[] (newest first). */
    private JsonElement billTrx(JsonObject rq) {
        JsonArray list = new JsonArray();
        for (JsonObject trx : user(rq).billTrxs) list.add(trx);
        return list;
    }

    /** gen.Token → response.FavoriteBill[] {favId, billerCode, billingAccount, nameEN, nameAR, imageName}. */
    private JsonElement listFavBill(JsonObject rq) {
        JsonArray list = new JsonArray();
        for (FavBill fav : user(rq).favBills) {
            Biller biller = bank.biller(fav.billerCode);
            JsonObject o = new JsonObject();
            o.addProperty("favId", fav.favId);
            o.addProperty("billerCode", fav.billerCode);
            o.addProperty("billingAccount", fav.billingAccount);
            o.addProperty("nameEN", biller.enName);
            o.addProperty("nameAR", biller.arName);
            o.addProperty("imageName", biller.image);
            list.add(o);
        }
        return list;
    }

    /** BillPayment.AddingFavBillRq {sessionToken, billingAccount, billerCode, maxAmount, accountId, day, favName}. */
    private JsonElement addFavBill(JsonObject rq) {
        Customer customer = user(rq);
        String account = str(rq, "billingAccount", "");
        if (bank.biller(str(rq, "billerCode")) == null || account.isEmpty())
            throw new Refused(400, "unknown biller or empty billing account");
        FavBill fav = new FavBill(bank.nextId(), str(rq, "billerCode"));
        fav.billingAccount = account;
        fav.maxAmount = str(rq, "maxAmount");
        fav.accountId = str(rq, "accountId");
        fav.day = str(rq, "day");
        fav.favName = str(rq, "favName");
        customer.favBills.add(fav);
        JsonObject rs = status(0);
        rs.addProperty("favId", fav.favId);
        return rs;
    }

    /** BillPayment.UpdatingFavBiller {sessionToken, billingAccount, maxAmount, accountId, day, favId}. */
    private JsonElement updateFavBill(JsonObject rq) {
        FavBill fav = favBill(user(rq), integer(rq, "favId"));
        fav.billingAccount = str(rq, "billingAccount", fav.billingAccount);
        fav.maxAmount = str(rq, "maxAmount", fav.maxAmount);
        fav.accountId = str(rq, "accountId", fav.accountId);
        fav.day = str(rq, "day", fav.day);
        return status(0);
    }

    /** BillPayment.DeleteFavBillerRq {sessionToken, favId}. */
    private JsonElement removeFavBill(JsonObject rq) {
        Customer customer = user(rq);
        customer.favBills.remove(favBill(customer, integer(rq, "favId")));
        return status(0);
    }

    // ---------------------------------------------------------------- merchants, remittances, cash

    /** request.ListTrxRqData {listTrxsRq: {sessionToken}} → the top level of listTrxsRsData.listTrxsRs {trx[]}. */
    private JsonElement listTrxs(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject trx : user(obj(body, "listTrxsRq")).merchantTrxs) list.add(trx);
        return wrap("trx", list);
    }

    /**
     * request.PushPaymentReq {pushPaymentRq: {sessionToken, trxDate, trxType (1 pay merchant, 3 get
     * cash), amount (already with the tip), tipAmount, currency, accountId, recipient: {id, country,
     * name}}} → amr.pushPaymentRsData {pushPaymentRs: {status, trx}}. Takes amount from the account
     * and records the payment in the merchant transactions (listTrxs). Status 1 bad type or amount,
     * 2 unknown merchant, 3 account not found, 4 insufficient balance.
     */
    private JsonElement pushPayment(JsonObject body) {
        JsonObject rq = obj(body, "pushPaymentRq");
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) return wrap("pushPaymentRs", status(SESSION_REFUSED));
        int type = integer(rq, "trxType");
        BigDecimal amount = Bank.money(decimal(rq, "amount"));
        BigDecimal tip = Bank.money(decimal(rq, "tipAmount"));
        if ((type != 1 && type != 3) || tip.signum() < 0 || amount.compareTo(tip) <= 0)
            return wrap("pushPaymentRs", status(1));
        String merchantId = str(obj(rq, "recipient"), "id", "");
        String merchant = bank.merchants.get(merchantId);
        if (merchant == null) return wrap("pushPaymentRs", status(2));
        Card card = bank.account(customer, integer(rq, "accountId"));
        if (card == null) return wrap("pushPaymentRs", status(3));
        String description = "Payment at " + merchant + (tip.signum() > 0 ? " (tip " + tip.toPlainString() + ")" : "");
        if (!bank.debit(card, amount, BigDecimal.ZERO, description)) return wrap("pushPaymentRs", status(4));
        JsonObject trx = bank.merchantPayment(customer, card, merchantId, amount, tip.signum() > 0 ? tip : null,
                System.currentTimeMillis(), "A" + bank.nextId());
        JsonObject rs = status(0);
        rs.add("trx", trx);
        return wrap("pushPaymentRs", rs);
    }

    /** gen.Token → response.FavoriteRem[]. */
    private JsonElement favRemittances(JsonObject rq) {
        Customer customer = user(rq);
        JsonArray list = new JsonArray();
        for (FavRem fav : customer.favRems) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", customer.mobile);
            o.addProperty("name", fav.name);
            o.addProperty("natId", fav.natId);
            o.addProperty("mobile", fav.mobile);
            o.addProperty("purpOfRem", fav.purpOfRem);
            o.addProperty("amount", fav.amount);
            o.addProperty("favId", fav.favId);
            o.addProperty("purposeId", fav.purposeId);
            list.add(o);
        }
        return list;
    }

    /** request.CreateRemittanceRq {sessionToken, name, natId, mobile, purpOfRem, amount, purposeId}. */
    private JsonElement addFavRemittance(JsonObject rq) {
        Customer customer = user(rq);
        FavRem fav = new FavRem(bank.nextId());
        fillFavRem(fav, rq);
        customer.favRems.add(fav);
        JsonObject rs = status(0);
        rs.addProperty("favId", fav.favId);
        return rs;
    }

    /**
     * response.FavoriteRem {userId, name, natId, mobile, purpOfRem, amount, favId, purposeId}: the
     * app sends no session here, so the favourite is found by favId and userId must be its owner's.
     */
    private JsonElement updateFavRemittance(JsonObject rq) {
        int favId = integer(rq, "favId");
        for (Customer customer : bank.customers)
            for (FavRem fav : customer.favRems)
                if (fav.favId == favId) {
                    String userId = str(rq, "userId");
                    if (userId != null && !userId.equals(customer.mobile)) throw new Refused(403, "not the owner");
                    fillFavRem(fav, rq);
                    return status(0);
                }
        throw new Refused(404, "no such favourite");
    }

    /** request.RemoveFavRq {sessionToken, favId}. */
    private JsonElement removeFavRemittance(JsonObject rq) {
        Customer customer = user(rq);
        int favId = integer(rq, "favId");
        if (!customer.favRems.removeIf(f -> f.favId == favId)) throw new Refused(404, "no such favourite");
        return status(0);
    }

    /** request.ListRemittanceTrxRq {sessionToken} → {remittance[]} as RecRemittanceRs parses it. */
    private JsonElement listRemittanceTrx(JsonObject rq) {
        JsonArray list = new JsonArray();
        for (JsonObject r : user(rq).remittances) list.add(r);
        return wrap("remittance", list);
    }

    /**
     * request.CreateRemittanceRq {sessionToken, name, natId, mobile, purpOfRem, amount, purposeId} →
     * remittance.CreateRemittanceRs {remNum, refNum}. Paid from the primary account (402 when it
     * is short); the receiver gets the number by SMS (the console) and, as the customer with that
     * national id and mobile, finds it in listRecRemittance.
     */
    private JsonElement createRemittance(JsonObject rq) {
        Customer customer = user(rq);
        String name = str(rq, "name", "").trim();
        String natId = str(rq, "natId");
        String mobile = str(rq, "mobile", "");
        int purposeId = integer(rq, "purposeId");
        BigDecimal amount = Bank.money(decimal(rq, "amount"));
        if (name.split("\\s+").length < 4 || !Bank.validNid(natId) || !mobile.matches("\\d{11}")
                || purposeId < 1 || purposeId == 12 && str(rq, "purpOfRem", "").trim().isEmpty())
            throw new Refused(400, "a four-part name, national id, mobile and purpose are needed");
        if (amount.signum() <= 0) throw new Refused(400, "invalid amount");
        Card primary = bank.primary(customer);
        if (primary == null || !bank.debit(primary, amount, BigDecimal.ZERO, "Money transfer to " + name))
            throw new Refused(402, "insufficient balance");
        SentRemittance sent = new SentRemittance("RM" + bank.nextId(), "RT" + bank.nextId(), customer, natId, mobile, amount);
        bank.sentRemittances.add(sent);
        customer.remittances.add(0, remittanceRow(sent, 1, sent.time));
        Bank.sms(mobile, name + ", " + customer.name + " sent you " + amount.toPlainString() + " " + Bank.CURRENCY
                + ", transfer number " + sent.remNum);
        JsonObject rs = new JsonObject();
        rs.addProperty("remNum", sent.remNum);
        rs.addProperty("refNum", sent.refNum);
        return rs;
    }

    /** request.ListRecRemittanceRq {sessionToken} → RecRemittanceRs {remittance[]}: those still waiting for this customer. */
    private JsonElement listRecRemittance(JsonObject rq) {
        Customer customer = user(rq);
        JsonArray list = new JsonArray();
        for (SentRemittance r : bank.sentRemittances)
            if (!r.paid && r.isFor(customer)) list.add(remittanceRow(r, 2, r.time));
        return wrap("remittance", list);
    }

    /**
     * request.PayRemittanceRq {sessionToken, remNum} → remittance.PayRemittanceRs {refNum}: the
     * amount goes into the primary account, once (404 when it is not this customer's or is paid).
     */
    private JsonElement payRemittance(JsonObject rq) {
        Customer customer = user(rq);
        String remNum = str(rq, "remNum", "");
        for (SentRemittance r : bank.sentRemittances) {
            if (r.paid || !r.remNum.equals(remNum) || !r.isFor(customer)) continue;
            Card primary = bank.primary(customer);
            if (primary == null) throw new Refused(404, "no account");
            bank.credit(primary, r.amount, "Money transfer from " + r.senderName);
            r.paid = true;
            customer.remittances.add(0, remittanceRow(r, 2, System.currentTimeMillis()));
            JsonObject rs = new JsonObject();
            rs.addProperty("refNum", "RP" + bank.nextId());
            return rs;
        }
        throw new Refused(404, "no such remittance");
    }

    /** One remittance.Remittance row; type 1 sent by the customer, 2 sent to the customer. */
    private static JsonObject remittanceRow(SentRemittance r, int type, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", r.amount);
        o.addProperty("senderName", r.senderName);
        o.addProperty("senderNatId", r.senderNatId);
        o.addProperty("senderMobile", r.senderMobile);
        o.addProperty("remNum", r.remNum);
        o.addProperty("type", type);
        o.addProperty("date", Bank.dateTime(time, " "));
        return o;
    }

    /**
     * v3.CashByCodeRq {sessionToken, rcvrName, rcvrNid, rcvrMobile, amount, accountId, trxDate} →
     * gen.StatusMsgRs. The cash code goes to the receiver by SMS (the console).
     */
    private JsonElement cashByCode(JsonObject rq) {
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) return statusMsg(SESSION_REFUSED, SESSION_TEXT);
        String name = str(rq, "rcvrName", "").trim();
        String mobile = str(rq, "rcvrMobile", "");
        BigDecimal amount = Bank.money(decimal(rq, "amount"));
        if (name.isEmpty() || !Bank.validNid(str(rq, "rcvrNid")) || !mobile.matches("\\d{11}"))
            return statusMsg(1, "Please check the receiver's data");
        Card card = bank.account(customer, integer(rq, "accountId"));
        if (card == null) return statusMsg(2, "Account not found");
        if (amount.signum() <= 0) return statusMsg(3, "Invalid amount");
        if (!bank.debit(card, amount, BigDecimal.ZERO, "Cash by code to " + name))
            return statusMsg(4, "Insufficient balance");
        String code = bank.newCode();
        Bank.sms(mobile, name + ", your cash code is " + code + " for " + amount.toPlainString() + " " + Bank.CURRENCY);
        return statusMsg(0, "Cash code sent to " + mobile);
    }

    /** v3.QrCodeWithdrawRq {sessionToken, qrCode, bankId (the account id), amount, trxDate} → gen.StatusMsgRs. */
    private JsonElement qrCodeWithdraw(JsonObject rq) {
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) return statusMsg(SESSION_REFUSED, SESSION_TEXT);
        String atm = str(rq, "qrCode", "").trim();
        Card card = bank.account(customer, integer(rq, "bankId"));
        BigDecimal amount = Bank.money(decimal(rq, "amount"));
        if (atm.isEmpty()) return statusMsg(1, "Invalid QR code");
        if (card == null) return statusMsg(2, "Account not found");
        if (amount.signum() <= 0) return statusMsg(3, "Invalid amount");
        if (!bank.debit(card, amount, BigDecimal.ZERO, "QR cash withdrawal at ATM " + atm))
            return statusMsg(4, "Insufficient balance");
        return statusMsg(0, "Withdrawal approved, take your cash");
    }

    // ---------------------------------------------------------------- shared pieces

    /** The customer of the request's login session, or an HTTP 401 refusal. */
    private Customer user(JsonObject rq) {
        Customer customer = bank.loggedIn(str(rq, "sessionToken"));
        if (customer == null) throw refused();
        return customer;
    }

    private static Refused refused() {
        return new Refused(401, "unknown session");
    }

    private void makePrimary(Card card) {
        for (Card c : bank.accounts(card.owner)) c.primary = false;
        card.primary = card.linked = card.inApp = true;
    }

    private FavBill favBill(Customer customer, int favId) {
        for (FavBill fav : customer.favBills) if (fav.favId == favId) return fav;
        throw new Refused(404, "no such favourite");
    }

    private void fillFavRem(FavRem fav, JsonObject rq) {
        String natId = str(rq, "natId");
        String mobile = str(rq, "mobile", "");
        if (str(rq, "name", "").trim().isEmpty() || !Bank.validNid(natId) || !mobile.matches("\\d{11}"))
            throw new Refused(400, "name, national id and mobile are needed");
        fav.name = str(rq, "name").trim();
        fav.natId = natId;
        fav.mobile = mobile;
        fav.purpOfRem = str(rq, "purpOfRem", "");
        fav.amount = decimal(rq, "amount");
        fav.purposeId = Math.max(0, integer(rq, "purposeId"));
    }

    private JsonObject question(int id, String lang) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("description", bank.questions.get(id)["ar".equals(lang) ? 1 : 0]);
        return q;
    }

    private JsonArray userQuestions(Customer customer, String lang) {
        JsonArray list = new JsonArray();
        for (Integer id : customer.answers.keySet()) list.add(question(id, lang));
        return list;
    }

    /** request.Answer[] {questionId, answer} as a map, or null unless four known questions are answered. */
    private Map<Integer, String> answers(JsonElement element) {
        if (element == null || !element.isJsonArray()) return null;
        Map<Integer, String> answers = new LinkedHashMap<>();
        for (JsonElement e : element.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String text = str(a, "answer", "").trim();
            int id = integer(a, "questionId");
            if (text.isEmpty() || !bank.questions.containsKey(id)) return null;
            answers.put(id, text);
        }
        return answers.size() == 4 ? answers : null;
    }

    private static boolean sameAnswers(Map<Integer, String> stored, Map<Integer, String> given) {
        if (!stored.keySet().equals(given.keySet())) return false;
        for (Map.Entry<Integer, String> e : stored.entrySet())
            if (!e.getValue().equalsIgnoreCase(given.get(e.getKey()))) return false;
        return true;
    }

    private static JsonArray newestFirst(List<JsonObject> lines) {
        JsonArray list = new JsonArray();
        for (int i = lines.size() - 1; i >= 0; i--) list.add(lines.get(i));
        return list;
    }

    static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    static JsonObject statusMsg(int status, String description) {
        JsonObject o = status(status);
        o.addProperty("statsDesc", description);
        return o;
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, (Number) value);
        return o;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String str(JsonObject o, String key, String otherwise) {
        String s = str(o, key);
        return s == null ? otherwise : s;
    }

    /** An int sent as a number or as digits; -1 when missing or not a number. */
    static int integer(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A number sent as a number or as text; 0 when missing, not a number or not finite. */
    static double decimal(JsonObject o, String key) {
        try {
            double d = Double.parseDouble(str(o, key, "").trim());
            return Double.isFinite(d) ? d : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
