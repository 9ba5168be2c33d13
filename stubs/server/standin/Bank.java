// Stand-in for the app's backend, for tests and local runs only (not the real service): see StandInServer.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (tests and local runs only): the in-memory state behind
 * StandInServer. It is seeded in code at start and then changed only by the calls the app makes:
 * sessions, PIN hashes, security answers, linked and primary accounts, balances, favourites and
 * the transaction lists. Not thread-safe on its own; Api serialises every call.
 */
final class Bank {

    static final String CURRENCY = "EGP";

    enum Kind { LOGIN, ONBOARDING, RESET }

    static final class Customer {
        final String mobile, nid, name;
        boolean registered;
        String pinHash;
        final Map<Integer, String> answers = new LinkedHashMap<>();
        final List<FavBill> favBills = new ArrayList<>();
        final List<FavRem> favRems = new ArrayList<>();
        final List<JsonObject> billTrxs = new ArrayList<>();
        final List<JsonObject> merchantTrxs = new ArrayList<>();
        final List<JsonObject> remittances = new ArrayList<>();

        Customer(String mobile, String nid, String name) {
            this.mobile = mobile;
            this.nid = nid;
            this.name = name;
        }
    }

    static final class Card {
        final String number, atmPin;
        final int accountId;
        final Customer owner;
        BigDecimal balance;
        boolean inApp, linked, primary;
        final List<JsonObject> statements = new ArrayList<>();

        Card(String number, String atmPin, int accountId, Customer owner, String balance) {
            this.number = number;
            this.atmPin = atmPin;
            this.accountId = accountId;
            this.owner = owner;
            this.balance = money(balance);
        }

        /** The account's short name in the app: the card's last four digits. */
        String name() {
            return number.substring(number.length() - 4);
        }

        String masked() {
            return number.substring(0, 6) + "******" + name();
        }
    }

    static final class Session {
        final String token = UUID.randomUUID().toString();
        final Customer customer;
        final Kind kind;

        Session(Customer customer, Kind kind) {
            this.customer = customer;
            this.kind = kind;
        }
    }

    static final class Biller {
        final String code, enName, arName, image, labelEn, labelAr;

        Biller(String code, String enName, String arName, String image, String labelEn, String labelAr) {
            this.code = code;
            this.enName = enName;
            this.arName = arName;
            this.image = image;
            this.labelEn = labelEn;
            this.labelAr = labelAr;
        }
    }

    static final class Category {
        final String enName, arName, image;
        final List<Biller> billers = new ArrayList<>();

        Category(String enName, String arName, String image) {
            this.enName = enName;
            this.arName = arName;
            this.image = image;
        }
    }

    static final class Bill {
        final String billRef, billerCode, billingAccount, enMsg, arMsg;
        final BigDecimal amount, fee;
        boolean paid;

        Bill(String billRef, String billerCode, String billingAccount, String amount, String fee, String enMsg, String arMsg) {
            this.billRef = billRef;
            this.billerCode = billerCode;
            this.billingAccount = billingAccount;
            this.amount = money(amount);
            this.fee = money(fee);
            this.enMsg = enMsg;
            this.arMsg = arMsg;
        }
    }

    /** One bill inquiry, named by its epayRecId, which the payment sends back. */
    static final class Inquiry {
        final String epayRecId;
        final Customer customer;
        final Biller biller;
        final String billingAccount;
        final List<Bill> bills;

        Inquiry(String epayRecId, Customer customer, Biller biller, String billingAccount, List<Bill> bills) {
            this.epayRecId = epayRecId;
            this.customer = customer;
            this.biller = biller;
            this.billingAccount = billingAccount;
            this.bills = bills;
        }
    }

    static final class FavBill {
        final int favId;
        final String billerCode;
        String billingAccount, maxAmount, accountId, day, favName;

        FavBill(int favId, String billerCode) {
            this.favId = favId;
            this.billerCode = billerCode;
        }
    }

    static final class FavRem {
        final int favId;
        String name, natId, mobile, purpOfRem;
        double amount;
        int purposeId;

        FavRem(int favId) {
            this.favId = favId;
        }
    }

    /** A remittance sent to a national id and mobile; the customer registered with both receives it once. */
    static final class SentRemittance {
        final String remNum, refNum, senderName, senderNatId, senderMobile, natId, mobile;
        final BigDecimal amount;
        final long time = System.currentTimeMillis();
        boolean paid;

        SentRemittance(String remNum, String refNum, Customer sender, String natId, String mobile, BigDecimal amount) {
            this.remNum = remNum;
            this.refNum = refNum;
            this.senderName = sender.name;
            this.senderNatId = sender.nid;
            this.senderMobile = sender.mobile;
            this.natId = natId;
            this.mobile = mobile;
            this.amount = amount;
        }

        boolean isFor(Customer customer) {
            return natId.equals(customer.nid) && mobile.equals(customer.mobile);
        }
    }

    static final class OwnTransfer {
        final Card from, to;
        final BigDecimal amount;
        final String refNum;
        final long time;

        OwnTransfer(Card from, Card to, BigDecimal amount, String refNum, long time) {
            this.from = from;
            this.to = to;
            this.amount = amount;
            this.refNum = refNum;
            this.time = time;
        }
    }

    /** Security questions: id → {English, Arabic}. */
    final Map<Integer, String[]> questions = new LinkedHashMap<>();
    final List<Customer> customers = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** One-time codes sent "by SMS": key mobile + ":" + purpose. */
    final Map<String, String> codes = new HashMap<>();
    final List<Category> categories = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<String, Inquiry> inquiries = new HashMap<>();
    final Map<String, String> merchants = new LinkedHashMap<>();
    final List<OwnTransfer> ownTransfers = new ArrayList<>();
    final List<SentRemittance> sentRemittances = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int sequence = 1000;

    Bank() {
        seed();
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        questions.put(1, new String[]{"What is the name of your first school?", "ما اسم مدرستك الأولى؟"});
        questions.put(2, new String[]{"In which city were you born?", "في أي مدينة ولدت؟"});
        questions.put(3, new String[]{"What is your favourite colour?", "ما لونك المفضل؟"});
        questions.put(4, new String[]{"What was the name of your first pet?", "ما اسم أول حيوان أليف لديك؟"});
        questions.put(5, new String[]{"What is your mother's family name?", "ما اسم عائلة والدتك؟"});
        questions.put(6, new String[]{"What was your first car?", "ما كانت سيارتك الأولى؟"});
        questions.put(7, new String[]{"What is your best friend's name?", "ما اسم صديقك المفضل؟"});
        questions.put(8, new String[]{"What is your favourite food?", "ما طعامك المفضل؟"});

        Customer sara = new Customer("01012345678", "29003150101237", "Sara Ahmed Mahmoud Hassan");
        sara.registered = true;
        sara.pinHash = sha1("1357");
        sara.answers.put(2, "Cairo");
        sara.answers.put(3, "Blue");
        sara.answers.put(4, "Rex");
        sara.answers.put(7, "Omar");
        Customer mona = new Customer("01198765432", "28807221404561", "Mona Ali Youssef Ibrahim");
        customers.add(sara);
        customers.add(mona);

        Card main = new Card("4023600000001001", "1111", 1001, sara, "5829.50");
        main.inApp = main.linked = main.primary = true;
        Card savings = new Card("4023600000001002", "2222", 1002, sara, "1250.50");
        savings.inApp = savings.linked = true;
        Card spare = new Card("4023600000001003", "3333", 1003, sara, "300.00");
        Card monas = new Card("4023600000002001", "4444", 2001, mona, "800.00");
        cards.add(main);
        cards.add(savings);
        cards.add(spare);
        cards.add(monas);
        long may1 = 1714557600000L; // 2024-05-01 10:00 UTC
        long day = 86_400_000L;
        main.statements.add(statement("Salary deposit", money("6000.00"), BigDecimal.ZERO, may1));
        savings.statements.add(statement("Cash deposit", money("1250.50"), BigDecimal.ZERO, may1));
        spare.statements.add(statement("Cash deposit", money("300.00"), BigDecimal.ZERO, may1));
        monas.statements.add(statement("Cash deposit", money("800.00"), BigDecimal.ZERO, may1));

        merchants.put("4000123412341234", "Corner Grocery");
        merchants.put("4000567856785678", "City Pharmacy");
        merchants.put("4000901290129012", "Nile Cafe");
        merchantPayment(sara, main, "4000123412341234", money("120.00"), null, may1 + 2 * day, "A10001");
        merchantPayment(sara, main, "4000901290129012", money("50.50"), money("5.00"), may1 + 3 * day, "A10002");
        main.statements.add(statement("Payment at Corner Grocery", money("-120.00"), BigDecimal.ZERO, may1 + 2 * day));
        main.statements.add(statement("Payment at Nile Cafe (tip 5.00)", money("-50.50"), BigDecimal.ZERO, may1 + 3 * day));

        Category power = new Category("Electricity", "الكهرباء", "cat_electricity.png");
        power.billers.add(new Biller("EL01", "North Power Co.", "شركة كهرباء الشمال", "biller_el01.png", "Meter number", "رقم العداد"));
        Category telecom = new Category("Telecom", "الاتصالات", "cat_telecom.png");
        telecom.billers.add(new Biller("TL01", "Mobile Net Postpaid", "موبايل نت آجل", "biller_tl01.png", "Mobile number", "رقم الموبايل"));
        telecom.billers.add(new Biller("TL02", "Landline", "الهاتف الأرضي", "biller_tl02.png", "Phone number", "رقم الهاتف"));
        Category water = new Category("Water", "المياه", "cat_water.png");
        water.billers.add(new Biller("WA01", "City Water", "مياه المدينة", "biller_wa01.png", "Account number", "رقم الحساب"));
        categories.add(power);
        categories.add(telecom);
        categories.add(water);

        bills.add(new Bill("EL01-100200300-0324", "EL01", "100200300", "250.75", "2.50",
                "Electricity bill, March 2024", "فاتورة الكهرباء، مارس 2024"));
        bills.add(new Bill("EL01-100200300-0424", "EL01", "100200300", "180.00", "2.50",
                "Electricity bill, April 2024", "فاتورة الكهرباء، أبريل 2024"));
        bills.add(new Bill("TL01-01012345678-0424", "TL01", "01012345678", "99.99", "1.00",
                "Mobile bill, April 2024", "فاتورة الموبايل، أبريل 2024"));
        bills.add(new Bill("WA01-555000111-0424", "WA01", "555000111", "45.00", "0.50",
                "Water bill, April 2024", "فاتورة المياه، أبريل 2024"));
        Bill landline = new Bill("TL02-0225551234-0324", "TL02", "0225551234", "60.00", "1.00",
                "Landline bill, March 2024", "فاتورة الهاتف الأرضي، مارس 2024");
        landline.paid = true;
        bills.add(landline);

        FavBill home = new FavBill(nextId(), "EL01");
        home.billingAccount = "100200300";
        home.favName = "Home electricity";
        home.accountId = "1001";
        home.maxAmount = "500";
        home.day = "5";
        sara.favBills.add(home);

        FavRem brother = new FavRem(nextId());
        brother.name = "Hassan Ahmed Mahmoud Hassan";
        brother.natId = "29501010101016";
        brother.mobile = "01234567890";
        brother.purpOfRem = "Family support";
        brother.amount = 500;
        brother.purposeId = 1;
        sara.favRems.add(brother);

        JsonObject sent = new JsonObject();
        sent.addProperty("amount", 500.0);
        sent.addProperty("senderName", sara.name);
        sent.addProperty("senderNatId", sara.nid);
        sent.addProperty("senderMobile", sara.mobile);
        sent.addProperty("remNum", "RM" + nextId());
        sent.addProperty("type", 1);
        sent.addProperty("date", dateTime(may1 + 4 * day, " "));
        sara.remittances.add(sent);

        // Waiting for Sara: sent to her national id and mobile by someone who does not use the app.
        Customer omar = new Customer("01555123456", "28506120101231", "Omar Khaled Samir Fahmy");
        sentRemittances.add(new SentRemittance("RM" + nextId(), "RT" + nextId(), omar, sara.nid, sara.mobile, money("750.00")));
    }

    // ---------------------------------------------------------------- sessions and codes

    Session open(Customer customer, Kind kind) {
        Session session = new Session(customer, kind);
        sessions.put(session.token, session);
        return session;
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The customer of a login session, or null when the token names none. */
    Customer loggedIn(String token) {
        Session session = session(token);
        return session != null && session.kind == Kind.LOGIN ? session.customer : null;
    }

    /** Makes a six-digit code, "sends" it by printing it on the console and keeps it for checking. */
    String sendCode(String mobile, String purpose) {
        String code = newCode();
        codes.put(mobile + ":" + purpose, code);
        sms(mobile, "your " + purpose + " code is " + code);
        return code;
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** True once when the code sent for this purpose matches, plain or as Crypto.sha1 of it. */
    boolean useCode(String mobile, String purpose, String sent, boolean hashed) {
        String code = codes.get(mobile + ":" + purpose);
        if (code == null || sent == null || !sent.trim().equals(hashed ? sha1(code) : code)) return false;
        codes.remove(mobile + ":" + purpose);
        return true;
    }

    static void sms(String mobile, String text) {
        System.out.println("[stand-in] SMS to " + mobile + ": " + text);
    }

    // ---------------------------------------------------------------- look-ups

    Customer customer(String mobile) {
        for (Customer c : customers) if (c.mobile.equals(mobile)) return c;
        return null;
    }

    Card card(String number) {
        for (Card c : cards) if (c.number.equals(number)) return c;
        return null;
    }

    /** One of the customer's cards by account id, in the app or not yet, or null. */
    Card ownCard(Customer customer, int accountId) {
        for (Card c : cards) if (c.owner == customer && c.accountId == accountId) return c;
        return null;
    }

    /** The customer's account in the app with this id, or null. */
    Card account(Customer customer, int accountId) {
        Card card = ownCard(customer, accountId);
        return card != null && card.inApp ? card : null;
    }

    List<Card> accounts(Customer customer) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards) if (c.owner == customer && c.inApp) list.add(c);
        return list;
    }

    /** The primary account, or else the first one in the app. */
    Card primary(Customer customer) {
        List<Card> list = accounts(customer);
        for (Card c : list) if (c.primary) return c;
        return list.isEmpty() ? null : list.get(0);
    }

    Biller biller(String code) {
        for (Category category : categories)
            for (Biller b : category.billers) if (b.code.equals(code)) return b;
        return null;
    }

    boolean knownImage(String name) {
        for (Category category : categories) {
            if (category.image.equals(name)) return true;
            for (Biller b : category.billers) if (b.image.equals(name)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- money

    /** Takes amount + fee from the account and writes the statement line; false if funds are short. */
    boolean debit(Card card, BigDecimal amount, BigDecimal fee, String description) {
        BigDecimal total = amount.add(fee);
        if (card.balance.compareTo(total) < 0) return false;
        card.balance = card.balance.subtract(total);
        card.statements.add(statement(description, amount.negate(), fee, System.currentTimeMillis()));
        return true;
    }

    void credit(Card card, BigDecimal amount, String description) {
        card.balance = card.balance.add(amount);
        card.statements.add(statement(description, amount, BigDecimal.ZERO, System.currentTimeMillis()));
    }

    /** Records a payment to a merchant in the customer's mVisa list, amount with the tip (the balance moves separately). */
    JsonObject merchantPayment(Customer customer, Card card, String merchantId, BigDecimal amount, BigDecimal tip,
                               long time, String approvalCode) {
        JsonObject trx = new JsonObject();
        trx.addProperty("dateTime", dateTime(time, "T"));
        trx.addProperty("amount", amount.toPlainString());
        trx.addProperty("currency", CURRENCY);
        trx.addProperty("approvalCode", approvalCode);
        JsonObject to = new JsonObject();
        to.addProperty("name", merchants.get(merchantId));
        to.addProperty("account", merchantId);
        trx.add("to", to);
        JsonObject from = new JsonObject();
        from.addProperty("account", card.masked());
        trx.add("from", from);
        JsonObject tips = new JsonObject();
        if (tip != null) tips.addProperty("amount", tip.toPlainString());
        trx.add("tips", tips);
        customer.merchantTrxs.add(0, trx);
        return trx;
    }

    static JsonObject statement(String description, BigDecimal amount, BigDecimal fee, long time) {
        JsonObject line = new JsonObject();
        line.addProperty("disc", description);
        line.addProperty("amount", amount);
        line.addProperty("fee", fee);
        line.addProperty("trxDate", time);
        return line;
    }

    int nextId() {
        return ++sequence;
    }

    // ---------------------------------------------------------------- helpers

    static BigDecimal money(String value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    static String dateTime(long time, String separator) {
        return new SimpleDateFormat("yyyy-MM-dd'" + separator + "'HH:mm:ss").format(new Date(time));
    }

    /** What app.util.Crypto.sha1 sends: Base64 of the SHA-1 of the UTF-8 text. */
    static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 14-digit national id check the app makes (weights 2..7 from the right, mod 11). */
    static boolean validNid(String nid) {
        if (nid == null || !nid.matches("\\d{14}")) return false;
        int sum = 0, weight = 2;
        for (int i = 12; i >= 0; i--) {
            if (weight == 8) weight = 2;
            sum += weight++ * (nid.charAt(i) - '0');
        }
        int check = 11 - sum % 11;
        if (check > 9) check -= 10;
        return check == nid.charAt(13) - '0';
    }
}
