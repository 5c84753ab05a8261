// Stand-in for the app's REST server: sessions, sign-up, sign-in, phone confirmation, passwords,
// profile and tags.
package com.galraro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

/**
 * The SMS codes and reset mails the server would send are kept per account, in list("sms")
 * ({to, code}) and list("mail") ({to, token}), where a run reads them. A Facebook access token is
 * known by what Facebook's Graph /me would answer for it: the data file's "facebook" entries
 * ({access_token, email, ...}).
 */
final class AccountsArea implements StubServer.Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StubServer server) {
        // AnonymousLoginResponse
        server.route("POST", "consumer/v2/sessions", request -> {
            request.require("source");
            JsonObject data = new JsonObject();
            data.addProperty("session_id", request.store.openSession(null));
            return StubServer.data(data);
        });
        // CheckEmailV2Response
        server.route("POST", "consumer/v2/registration/check-email", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("exists", request.store.accountByEmail(request.require("email")) != null);
            return answer;
        });
        server.route("POST", "consumer/v2/registration", AccountsArea::register);
        server.route("POST", "consumer/v2/login", AccountsArea::login);
        server.route("POST", "consumer/v2/registration/phone/confirmation", request -> {
            Store.Account account = request.account();
            List<JsonObject> sms = account.list("sms");
            if (sms.isEmpty() || !sms.get(sms.size() - 1).get("code").getAsString().equals(request.require("verification_code"))) {
                throw ApiError.badRequest("The verification code is not valid");
            }
            account.status = "CONFIRMED";
            return loginAnswer(request, account, request.token());
        });
        // CommonResponseModel
        server.route("PATCH", "consumer/v2/registration/phone", request -> {
            Store.Account account = request.account();
            account.profile.addProperty("mobile_phone", request.require("phone_number"));
            sendCode(account);
            return StubServer.result();
        });
        // Form: email, source; 204 once the mail is "sent"
        server.route("POST", "consumer/v2/password/forgot", request -> {
            request.require("source");
            Store.Account account = request.store.accountByEmail(request.require("email"));
            if (account == null) {
                throw ApiError.notFound("Account does not exist");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", account.email);
            mail.addProperty("token", UUID.randomUUID().toString());
            account.list("mail").add(mail);
            return new StubServer.Reply(204, null);
        });
        server.route("POST", "consumer/v2/password/reset", request -> {
            String token = request.require("token");
            String password = request.require("password");
            for (Store.Account account : request.store.accounts()) {
                for (JsonObject mail : account.list("mail")) {
                    if (token.equals(mail.get("token").getAsString()) && !mail.has("used")) {
                        mail.addProperty("used", true);
                        account.password = password;
                        JsonObject answer = new JsonObject();
                        answer.addProperty("message", "Password updated");
                        return answer;
                    }
                }
            }
            throw ApiError.badRequest("The reset link is not valid");
        });
        // ProfileDetailsResponse
        server.route("GET", "consumer/v2/customer/profile", request -> StubServer.data(request.account().profile));
        // TagsResponse
        server.route("GET", "consumer/v2/tags", request -> {
            request.session();
            return StubServer.data(request.store.array("tags"));
        });
    }

    /** RegistrationV2Request: a new UNCONFIRMED account, its session and the SMS code sent to its phone. */
    private static Object register(Request request) {
        request.require("source");
        Store.Account account = request.store.createAccount(request.require("email"), request.require("password"));
        account.profile.addProperty("first_name", request.require("first_name"));
        account.profile.addProperty("last_name", request.require("last_name"));
        account.profile.addProperty("mobile_phone", request.require("phone_number"));
        account.profile.addProperty("birthdate", request.str("birthdate"));
        boolean marketing = request.body.has("marketing") && request.body.get("marketing").getAsBoolean();
        JsonObject preferences = new JsonObject();
        preferences.addProperty("email_marketing", marketing);
        preferences.addProperty("sms_marketing", marketing);
        preferences.addProperty("push_marketing", marketing);
        String language = String.valueOf(request.header("Accept-Language")).split("[,;-]")[0];
        preferences.addProperty("language", language.matches("[a-z]{2}") ? language
                : request.store.data.getAsJsonObject("config").getAsJsonArray("languages").get(0).getAsString());
        account.profile.add("preferences", preferences);
        if (request.body.has("tags")) {
            account.profile.add("tags", request.body.get("tags"));
        }
        sendCode(account);
        return loginAnswer(request, account, request.store.openSession(account));
    }

    /** LoginV2Request: email and password, type facebook with its access token, or the session itself (auto). */
    private static Object login(Request request) {
        request.require("source");
        Store.Account account;
        String token;
        if ("facebook".equals(request.str("type"))) {
            JsonElement facebook = request.body.get("facebook");
            String accessToken = facebook != null && facebook.isJsonObject() && facebook.getAsJsonObject().has("access_token")
                    ? facebook.getAsJsonObject().get("access_token").getAsString() : null;
            JsonObject me = request.store.find("facebook", "access_token", accessToken);
            if (accessToken == null || me == null) {
                throw ApiError.badRequest("The Facebook session is not valid");
            }
            account = request.store.accountByEmail(me.get("email").getAsString());
            if (account == null) {
                throw ApiError.badRequest("Account does not exist");
            }
            token = request.store.openSession(account);
        } else if (request.str("email") != null) {
            account = request.store.accountByEmail(request.require("email"));
            if (account == null) {
                throw ApiError.badRequest("Account does not exist");
            }
            if (!account.password.equals(request.require("password"))) {
                throw ApiError.badRequest("The email or password is incorrect");
            }
            token = request.store.openSession(account);
        } else {
            account = request.account();
            token = request.token();
        }
        if ("UNCONFIRMED".equals(account.status)) {
            sendCode(account);
        }
        if (request.str("device_token") != null) {
            account.profile.addProperty("device_token", request.str("device_token"));
        }
        return loginAnswer(request, account, token);
    }

    /** LoginV2Response: {data: {token, status, phone_number, last_location}}; keeps the location sent. */
    private static JsonObject loginAnswer(Request request, Store.Account account, String token) {
        if (request.str("latitude") != null && request.str("longitude") != null) {
            JsonObject location = new JsonObject();
            location.addProperty("latitude", Double.parseDouble(request.str("latitude")));
            location.addProperty("longitude", Double.parseDouble(request.str("longitude")));
            account.profile.add("last_location", location);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("status", account.status);
        data.add("phone_number", account.profile.get("mobile_phone"));
        data.add("last_location", account.profile.get("last_location"));
        return StubServer.data(data);
    }

    /** "Sends" a new confirmation code to the account's phone. */
    private static void sendCode(Store.Account account) {
        JsonObject sms = new JsonObject();
        sms.add("to", account.profile.get("mobile_phone"));
        sms.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
        account.list("sms").add(sms);
    }
}
