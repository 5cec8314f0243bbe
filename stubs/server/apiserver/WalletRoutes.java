/*
 * Part of the stand-in API server: the resume's changes, the wallet, bills, cash-out and bank accounts.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class WalletRoutes {

    /** The bank id the app treats as Alipay. */
    static final int ALIPAY = 19;
    private static final String[] TRADE_TYPES = {"", "工资发放", "账户充值", "余额提现"};

    private WalletRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        // The resume's fields; only those sent change. RegionId and SchoolId 0 mean none.
        server.on("POST", "user/update", request -> {
            JsonObject profile = request.account().profile;
            String[][] texts = {{"FullName", "fullName"}, {"Gender", "gender"}, {"Tall", "tall"}, {"Major", "major"}};
            for (String[] text : texts) {
                if (request.params.containsKey(text[0])) {
                    profile.addProperty(text[1], request.params.get(text[0]));
                }
            }
            if (request.params.containsKey("DateOfBirth")) {
                String birthday = request.params.get("DateOfBirth");
                profile.addProperty("dateOfBirth", birthday);
                profile.addProperty("age", age(birthday));
            }
            if (request.params.containsKey("RegionId")) {
                int regionId = request.intParam("RegionId", 0);
                JsonObject region = regionId == 0 ? null : findRegion(store, regionId);
                if (regionId != 0 && region == null) {
                    throw new ApiServer.Fail("没有这个区域");
                }
                profile.addProperty("regionId", regionId == 0 ? "" : String.valueOf(regionId));
                profile.addProperty("regionName", region == null ? "" : region.get("Name").getAsString());
            }
            if (request.params.containsKey("SchoolId")) {
                int schoolId = request.intParam("SchoolId", 0);
                JsonObject school = schoolId == 0 ? null : store.find("schools", "SchoolId", schoolId);
                if (schoolId != 0 && school == null) {
                    throw new ApiServer.Fail("没有这个学校");
                }
                profile.addProperty("schoolId", schoolId);
                profile.addProperty("schoolName", school == null ? "" : school.get("Name").getAsString());
            }
            return new JsonObject();
        });
        // The avatar: the picture in part f1 is kept, its path becomes the profile's photo.
        server.on("POST", "user/upload_profile", request -> {
            Store.Account account = request.account();
            byte[] picture = request.files.get("f1");
            if (picture == null || picture.length == 0) {
                throw new ApiServer.Fail("请选择图片");
            }
            String path = store.upload("profile", account, picture);
            account.profile.addProperty("profilePhoto", path);
            JsonObject reply = new JsonObject();
            reply.addProperty("profilePhoto", path);
            return reply;
        });
        server.on("POST", "entity/school_update", request -> {
            JsonObject reply = new JsonObject();
            reply.add("version", store.data.get("schoolVersion"));
            return reply;
        });
        server.on("GET", "entity/school", request -> ApiServer.reply("results", store.table("schools")));
        server.on("GET", "entity/bank", request -> ApiServer.reply("results", store.table("banks")));
        // The person's bills, newest first (the latest recorded first among equal times), so those of
        // a month stay together.
        server.on("POST", "user/get_user_bill_summary", request -> {
            Store.Account account = request.account();
            List<JsonObject> bills = new ArrayList<JsonObject>();
            for (JsonObject bill : store.rows("bills")) {
                if (bill.get("UserId").getAsInt() == account.id) {
                    bills.add(0, bill);
                }
            }
            bills.sort((a, b) -> b.get("DateCreated").getAsString().compareTo(a.get("DateCreated").getAsString()));
            JsonArray results = new JsonArray();
            bills.forEach(results::add);
            return ApiServer.reply("results", results);
        });
        server.on("GET", "user/get_bank_account_list", request -> {
            Store.Account account = request.account();
            JsonArray results = new JsonArray();
            for (JsonObject bankAccount : store.rows("bankAccounts")) {
                if (bankAccount.get("UserId").getAsInt() == account.id) {
                    results.add(bankAccount);
                }
            }
            return ApiServer.reply("results", results);
        });
        server.on("POST", "user/create_bank_account", request -> {
            Store.Account account = request.account();
            JsonObject bank = store.find("banks", "BankId", request.intParam("BankId", 0));
            if (bank == null) {
                throw new ApiServer.Fail("请选择银行");
            }
            String name = request.param("AccountName", "").trim();
            String number = request.param("AccountNo", "").trim();
            if (name.isEmpty() || number.isEmpty()) {
                throw new ApiServer.Fail("请填写户名和账号");
            }
            if (bank.get("BankId").getAsInt() != ALIPAY && !number.matches("\\d{16}|\\d{19}")) {
                throw new ApiServer.Fail("银行卡号应为16或19位数字");
            }
            boolean first = true;
            for (JsonObject bankAccount : store.rows("bankAccounts")) {
                first &= bankAccount.get("UserId").getAsInt() != account.id;
            }
            JsonObject bankAccount = new JsonObject();
            bankAccount.addProperty("AccountId", store.newId());
            bankAccount.addProperty("UserId", account.id);
            bankAccount.add("BankId", bank.get("BankId"));
            bankAccount.add("BankName", bank.get("Name"));
            bankAccount.addProperty("AccountName", name);
            bankAccount.addProperty("AccountNo", number);
            bankAccount.addProperty("Default", first);
            store.rows("bankAccounts").add(bankAccount);
            return new JsonObject();
        });
        server.on("POST", "user/remove_bank_account", request -> {
            JsonObject bankAccount = bankAccount(store, request.account(), request.intParam("AccountId", 0));
            store.rows("bankAccounts").remove(bankAccount);
            return new JsonObject();
        });
        // Checks the account, the login password and the balance, then pays out: the balance falls
        // and a withdrawal bill records it.
        server.on("POST", "user/cash_out", request -> {
            Store.Account account = request.account();
            JsonObject bankAccount = bankAccount(store, account, request.intParam("AccountId", 0));
            if (!request.param("Password", "").equals(account.password)) {
                throw new ApiServer.Fail("登录密码错误");
            }
            double amount;
            try {
                amount = Double.parseDouble(request.param("Amount", ""));
            } catch (NumberFormatException e) {
                throw new ApiServer.Fail("请输入正确的金额");
            }
            if (amount <= 0) {
                throw new ApiServer.Fail("请输入正确的金额");
            }
            if (amount > balance(account)) {
                throw new ApiServer.Fail("余额不足");
            }
            String number = bankAccount.get("AccountNo").getAsString();
            JsonObject bill = addBill(store, account, 3, -amount, "", "");
            bill.addProperty("PaymentType", bankAccount.get("BankId").getAsInt() == ALIPAY ? "支付宝"
                    : bankAccount.get("BankName").getAsString() + " 尾号" + number.substring(number.length() - 4));
            bill.addProperty("Status", "处理中");
            return new JsonObject();
        });
    }

    /**
     * Records a money movement of a person and moves their balance with it: one row of rows("bills")
     * in the names the app's bill list reads (TradeId, UserId, TradTypeId, TradTypeName, Amount,
     * Title, Note, DateCreated, Year, Month, FlowNumber, Status, PaymentType, JobId, CompanyId).
     * type: 1 wages paid, 2 top-up, 3 cash-out. amount is signed: above 0 raises the profile's
     * "balance" (wages, top-ups), below 0 lowers it (cash-outs); the caller checks that the balance
     * covers a payment out. title is the job's title for wages, note a remark for a top-up.
     * Returns the new bill, so a caller can add JobId and CompanyId (wages) or PaymentType (cash-out).
     */
    public static JsonObject addBill(Store store, Store.Account person, int type, double amount, String title, String note) {
        person.profile.addProperty("balance",
                BigDecimal.valueOf(balance(person)).add(BigDecimal.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP));
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        JsonObject bill = new JsonObject();
        bill.addProperty("TradeId", store.newId());
        bill.addProperty("UserId", person.id);
        bill.addProperty("TradTypeId", type);
        bill.addProperty("TradTypeName", TRADE_TYPES[type]);
        bill.addProperty("Amount", amount);
        bill.addProperty("Title", title);
        bill.addProperty("Note", note);
        bill.addProperty("DateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        bill.addProperty("Year", calendar.get(Calendar.YEAR));
        bill.addProperty("Month", calendar.get(Calendar.MONTH) + 1);
        bill.addProperty("FlowNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + bill.get("TradeId"));
        bill.addProperty("Status", "已完成");
        bill.addProperty("PaymentType", "");
        bill.addProperty("JobId", 0);
        bill.addProperty("CompanyId", 0);
        store.rows("bills").add(bill);
        return bill;
    }

    static double balance(Store.Account person) {
        return person.profile.has("balance") ? person.profile.get("balance").getAsDouble() : 0;
    }

    private static JsonObject bankAccount(Store store, Store.Account account, int accountId) {
        for (JsonObject bankAccount : store.rows("bankAccounts")) {
            if (bankAccount.get("AccountId").getAsInt() == accountId && bankAccount.get("UserId").getAsInt() == account.id) {
                return bankAccount;
            }
        }
        throw new ApiServer.Fail("请选择提现账户");
    }

    /** A city of "regions" or a district of "districts", their SubRegions included. */
    private static JsonObject findRegion(Store store, int regionId) {
        for (String table : new String[]{"regions", "districts"}) {
            JsonObject region = store.data.has(table) ? findRegion(store.table(table), regionId) : null;
            if (region != null) {
                return region;
            }
        }
        return null;
    }

    private static JsonObject findRegion(JsonArray regions, int regionId) {
        for (JsonElement element : regions) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("RegionId").getAsInt() == regionId) {
                return region;
            }
            JsonObject sub = region.has("SubRegions") ? findRegion(region.getAsJsonArray("SubRegions"), regionId) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** Full years from a "yyyy-MM-dd" birthday to today; 0 when there is none. */
    private static int age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        int monthDay = (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        if (monthDay < Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10))) {
            age--;
        }
        return age;
    }
}
