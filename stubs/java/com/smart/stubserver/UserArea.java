package com.smart.stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the CMS's user calls (part of {@link Cms}): registration with an SMS code (the code
 * "sent" is kept in user_codes, by mobile), phone binding, the third-party logins (a user per
 * openid, made on first login), the user's favourites, comments, history and likes (user_records,
 * by sid), credit and the daily sign-in; and for the WeChat and Weibo APIs, whose accounts are
 * user_weixin and user_weibo (a WeChat code or Weibo token is what their apps hand over).
 * Passwords are compared as md5: a seeded user's "password" is plain, a registered one's "pwd" md5.
 */
class UserArea implements Cms.Area {

    private static final String[] RECORDS = {"collect", "comment", "history", "zan"};

    private final Cms cms;
    private final Random random = new Random();

    UserArea(Cms cms) {
        this.cms = cms;
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        switch (path) {
            case "user/login": {
                Map<String, Object> user = cms.find("users", "name", p.get("name"));
                if (user == null || !pwd(user).equals(p.get("pwd"))) return Cms.fail("用户名或密码错误");
                return Cms.ok(Cms.map("sid", user.get("sid")));
            }
            case "user/getinfo": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("用户不存在");
                Map<String, Object> info = new LinkedHashMap<>(user);
                info.remove("password");
                info.put("pwd", pwd(user));
                info.put("userface", cms.abs((String) user.get("userface")));
                return Cms.ok(info);
            }
            case "user/get_userid": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                return user == null ? Cms.fail("用户不存在") : Cms.ok(Cms.map("uid", user.get("uid")));
            }
            case "user/sendcode": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return Cms.fail("手机号格式不正确");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes().put(mobile, code);
                return Cms.ok(null);
            }
            case "user/register": {
                String name = p.get("name");
                if (name == null || name.isEmpty() || p.get("pwd") == null) return Cms.fail("请填写用户名和密码");
                if (cms.find("users", "name", name) != null) return Cms.fail("用户名已存在");
                if (!codeOk(p.get("mobile"), p.get("code"))) return Cms.fail("验证码错误");
                Map<String, Object> user = newUser(name, null);
                user.put("pwd", p.get("pwd"));
                user.put("mobile", p.get("mobile"));
                user.put("ismobilerz", 1L);
                return Cms.ok(Cms.map("sid", user.get("sid")));
            }
            case "user/validphone": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("用户不存在");
                if (!codeOk(p.get("phone"), p.get("code"))) return Cms.fail("验证码错误");
                user.put("mobile", p.get("phone"));
                user.put("ismobilerz", 1L);
                return Cms.ok(null);
            }
            case "user/qqlogin":
                return otherLogin("qqopenid", p);
            case "user/sinalogin":
                return otherLogin("sinaid", p);
            case "user/wxlogin":
                return otherLogin("wxopenid", p);
            case "member/getcredit": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("请先登录");
                Map<String, Object> credit = Cms.map("integral", Cms.num(user.get("integral")));
                credit.put("signed", today().equals(user.get("signday")) ? 1 : 0);
                return Cms.ok(credit);
            }
            case "member/sign": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("请先登录");
                if (today().equals(user.get("signday"))) return Cms.fail("今天已签到");
                user.put("signday", today());
                user.put("integral", (long) Cms.num(user.get("integral")) + Cms.num(cms.data.get("user_signcredit")));
                return Cms.ok(Cms.map("integral", user.get("integral")));
            }
            // Unlike WeChat, which requires appid and secret with the code and accepts a code only
            // once and only for a few minutes, this stub ignores appid and secret and takes a
            // user_weixin code any number of times. Its success reply also holds only access_token
            // and openid, without WeChat's expires_in, refresh_token and scope.
            case "weixin/sns/oauth2/access_token": {
                Map<String, Object> account = cms.find("user_weixin", "code", p.get("code"));
                if (account == null || !"authorization_code".equals(p.get("grant_type"))) {
                    Map<String, Object> error = Cms.map("errcode", 40029);
                    error.put("errmsg", "invalid code");
                    return error;
                }
                Map<String, Object> token = Cms.map("access_token", account.get("token"));
                token.put("openid", account.get("openid"));
                return token;
            }
            // WeChat's userinfo also returns sex, province, city, country and privilege, and
            // unionid where the app is bound to one. This stub returns only openid, nickname and
            // headimgurl, and makes the last absolute against this server.
            case "weixin/sns/userinfo": {
                Map<String, Object> account = cms.find("user_weixin", "token", p.get("access_token"));
                if (account == null || !String.valueOf(account.get("openid")).equals(p.get("openid"))) {
                    Map<String, Object> error = Cms.map("errcode", 40001);
                    error.put("errmsg", "invalid credential");
                    return error;
                }
                Map<String, Object> info = Cms.map("openid", account.get("openid"));
                info.put("nickname", account.get("nickname"));
                info.put("headimgurl", cms.abs((String) account.get("headimgurl")));
                return info;
            }
            // Weibo reports a bad token with error_code and request beside error. This stub's
            // error reply holds the error string alone.
            case "weibo/2/account/get_uid.json": {
                Map<String, Object> account = cms.find("user_weibo", "token", p.get("access_token"));
                return account == null ? Cms.map("error", "invalid_access_token") : Cms.map("uid", String.valueOf(account.get("id")));
            }
            // Weibo's users/show returns any user named by uid or screen_name, with many more
            // fields. This stub takes uid only and answers only for the token's own account, so
            // any other uid gives invalid_access_token. It returns just id, name and
            // profile_image_url.
            case "weibo/2/users/show.json": {
                Map<String, Object> account = cms.find("user_weibo", "token", p.get("access_token"));
                if (account == null || !String.valueOf(account.get("id")).equals(p.get("uid"))) return Cms.map("error", "invalid_access_token");
                Map<String, Object> info = Cms.map("id", account.get("id"));
                info.put("name", account.get("name"));
                info.put("profile_image_url", cms.abs((String) account.get("profile_image_url")));
                return info;
            }
            default:
                for (String type : RECORDS) {
                    if (path.equals("member/get" + type + "list")) return records(type, p.get("sid"));
                    // a comment deleted on its article (by "id") is DetailArea's
                    if (path.equals("member/delete" + type) && p.get("ids") != null) return delete(type, p.get("sid"), p.get("ids"));
                }
                return null;
        }
    }

    /** The user of that platform's openid (made on the first login, without a verified phone): its sid. */
    private Object otherLogin(String key, Map<String, String> p) {
        String openid = p.get(key);
        if (openid == null || openid.isEmpty()) return Cms.fail("登录失败");
        Map<String, Object> user = cms.find("users", key, openid);
        if (user == null) {
            user = newUser(p.get("nickname"), null);
            user.put(key, openid);
            user.put("userface", p.get("icon"));
        }
        return Cms.ok(Cms.map("sid", user.get("sid")));
    }

    private Map<String, Object> newUser(String name, String password) {
        List<Object> users = cms.list("users");
        long uid = 1001;
        for (Object u : users) uid = Math.max(uid, Cms.num(((Map<?, ?>) u).get("uid")) + 1);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("name", name);
        if (password != null) user.put("password", password);
        user.put("sid", "s" + uid);
        user.put("uid", String.valueOf(uid));
        user.put("mobile", "");
        user.put("ismobilerz", 0L);
        user.put("userface", "img/face.png");
        users.add(user);
        return user;
    }

    /** The md5 of the user's password (a registered user's is kept as sent, md5 already). */
    private static String pwd(Map<String, Object> user) {
        return user.containsKey("password") ? Cms.md5((String) user.get("password")) : String.valueOf(user.get("pwd"));
    }

    /** The code sent to the mobile, good once. */
    private boolean codeOk(String mobile, String code) {
        return mobile != null && code != null && code.equals(codes().remove(mobile));
    }

    private Map<String, Object> codes() {
        if (!(cms.data.get("user_codes") instanceof Map)) cms.data.put("user_codes", new LinkedHashMap<String, Object>());
        return (Map<String, Object>) cms.data.get("user_codes");
    }

    /** The user's records of one kind, newest first, as list items. */
    private Object records(String type, String sid) {
        if (cms.find("users", "sid", sid) == null) return Cms.fail("请先登录");
        List<Object> items = new ArrayList<>();
        for (Object o : cms.list("user_records")) {
            Map<String, Object> r = (Map<String, Object>) o;
            if (type.equals(r.get("type")) && String.valueOf(r.get("sid")).equals(sid)) {
                Map<String, Object> item = new LinkedHashMap<>(r);
                item.remove("sid");
                List<Object> imgs = new ArrayList<>();
                for (Object img : (List<?>) r.get("targetimgs")) imgs.add(cms.abs((String) img));
                item.put("targetimgs", imgs);
                items.add(0, item);
            }
        }
        return Cms.ok(items);
    }

    /** Deletes the user's records of one kind whose targetid is in ids ("3,5"). */
    private Object delete(String type, String sid, String ids) {
        if (cms.find("users", "sid", sid) == null) return Cms.fail("请先登录");
        if (ids == null || ids.isEmpty()) return Cms.fail("请选择要删除的内容");
        List<String> targets = java.util.Arrays.asList(ids.split(","));
        for (Iterator<Object> it = cms.list("user_records").iterator(); it.hasNext(); ) {
            Map<String, Object> r = (Map<String, Object>) it.next();
            if (type.equals(r.get("type")) && String.valueOf(r.get("sid")).equals(sid)
                    && targets.contains(String.valueOf(r.get("targetid")))) it.remove();
        }
        return Cms.ok(null);
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }
}
