/*
 * Part of the stand-in API server: the in-memory data it works on. Reference data (regions, districts,
 * schools, banks, categories, wage units, terms, sort orders, banners, settings) is read from data.json;
 * accounts, codes and everything the app creates live here while the server runs.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static class Account {
        public final int id;
        /** "user" for a person, "company" for a company. */
        public final String kind;
        public final String mobile;
        public String password;
        public String token;
        /** The fields the app reads about this account, in the server's names. */
        public final JsonObject profile = new JsonObject();

        Account(int id, String kind, String mobile, String password) {
            this.id = id;
            this.kind = kind;
            this.mobile = mobile;
            this.password = password;
        }
    }

    /** Reference data: data.json, with the tables of each area's data-AREA.json added to it. */
    public final JsonObject data;
    public final List<Account> accounts = new ArrayList<Account>();
    /** What the app creates, a list of records a kind: "jobs", "applications", "messages", ... */
    private final Map<String, List<JsonObject>> rows = new HashMap<String, List<JsonObject>>();
    /** The last code sent to each mobile, until it is used. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new Random();
    private int nextId = 1000;

    private static final String[] AREAS = {"account", "jobs", "subscription", "wallet", "message", "company"};

    Store() {
        data = read("data.json");
        for (String area : AREAS) {
            if (Store.class.getResource("data-" + area + ".json") != null) {
                for (Map.Entry<String, JsonElement> table : read("data-" + area + ".json").entrySet()) {
                    data.add(table.getKey(), table.getValue());
                }
            }
        }
    }

    private static JsonObject read(String name) {
        return JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The live records of a kind, made empty on first use. */
    public synchronized List<JsonObject> rows(String kind) {
        List<JsonObject> list = rows.get(kind);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            rows.put(kind, list);
        }
        return list;
    }

    public synchronized int newId() {
        return ++nextId;
    }

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    public Account addAccount(String kind, String mobile, String password) {
        Account account = new Account(newId(), kind, mobile, password);
        account.profile.addProperty(kind.equals("user") ? "userId" : "companyId", account.id);
        account.profile.addProperty("mobile", mobile);
        account.profile.addProperty("profilePhoto", "");
        account.profile.add("filterCategories", new JsonArray());
        accounts.add(account);
        return account;
    }

    public Account account(String kind, String mobile) {
        for (Account account : accounts) {
            if (account.kind.equals(kind) && account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    public Account accountById(int id) {
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public Account accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account account : accounts) {
            if (token.equals(account.token)) {
                return account;
            }
        }
        return null;
    }

    /** Starts a new session for the account; the old token stops working. */
    public String login(Account account) {
        account.token = UUID.randomUUID().toString();
        return account.token;
    }

    /** Makes and "sends" a six-digit code to the mobile: printed, and kept for the check. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[api server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True when the code is the one sent to this mobile; a right code is used up. */
    public boolean useCode(String mobile, String code) {
        if (code != null && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    /** The row of a reference table whose field has the value, or null. */
    public JsonObject find(String table, String field, int value) {
        for (JsonElement element : table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsInt() == value) {
                return row;
            }
        }
        return null;
    }

    /** Keeps an uploaded file of the account in a folder; returns the path the app fetches it by. */
    public synchronized String upload(String folder, Account account, byte[] file) {
        String path = "upload/" + folder + "/" + account.id + "_" + newId() + ".jpg";
        JsonObject upload = new JsonObject();
        upload.addProperty("Path", path);
        upload.addProperty("UserId", account.id);
        upload.addProperty("Data", Base64.getEncoder().encodeToString(file));
        rows("uploads").add(upload);
        return path;
    }

    /** The file an upload keeps at the path, or null. */
    public synchronized byte[] uploaded(String path) {
        for (JsonObject upload : rows("uploads")) {
            if (upload.get("Path").getAsString().equals(path)) {
                return Base64.getDecoder().decode(upload.get("Data").getAsString());
            }
        }
        return null;
    }
}
