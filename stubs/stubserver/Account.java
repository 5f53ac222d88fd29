package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Stand-in for the backend's user centre (athena/api/app/ucenter/*, register/*, static/uploadimg):
 * accounts by mobile, third-party bindings, profile and avatar. Passwords are kept as the app's
 * register and reset calls send them, UPPER(MD5 hex of the password) (UserAPI with EncryptUtils);
 * login sends the password as typed, so the server hashes it the same way before comparing.
 */
class Account {

	private final Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
	/** "platform:outerId" to user id. */
	private final Map<String, Long> bindings = new LinkedHashMap<String, Long>();
	private final StubServer s;

	Account(StubServer s) {
		this.s = s;
		for (Object o : s.seed.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			u.put("pwd", encode(u.getString("password")));
			u.remove("password");
			users.put(u.getLong("id"), u);
		}
		s.api("athena/api/app/ucenter/login", this::login);
		s.api("athena/api/app/register/registerbymobile", this::register);
		s.api("athena/api/app/register/mobileexistvalidate",
				r -> StubServer.info("exist", byMobile(r.need("mobile")) != null));
		s.api("athena/api/app/ucenter/resetpassword", this::resetPassword);
		s.api("athena/api/app/ucenter/updateinfo", this::updateInfo);
		s.api("athena/api/app/static/uploadimg", this::uploadImg);
		s.api("athena/api/app/ucenter/loaduserbyplatform", this::loadUserByPlatform);
		s.api("athena/api/app/ucenter/bindplatform", this::bindPlatform);
	}

	/** UPPER(MD5 hex), the form register and reset send (EncryptUtils.encode, upper-cased). */
	static String encode(String password) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02X", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	JSONObject user(long id) throws ApiError {
		JSONObject u = users.get(id);
		if (u == null)
			throw new ApiError("用户不存在");
		return u;
	}

	/** The user as the app sees it: no password. */
	JSONObject view(long id) throws ApiError {
		JSONObject v = (JSONObject) user(id).clone();
		v.remove("pwd");
		return v;
	}

	private JSONObject byMobile(String mobile) {
		for (JSONObject u : users.values())
			if (mobile.equals(u.getString("mobile")))
				return u;
		return null;
	}

	private JSONObject loggedIn(Req r, long id) throws ApiError {
		r.login(id);
		user(id).put("lastLogin", now());
		return StubServer.info("id", id, "user", view(id));
	}

	private Object login(Req r) throws ApiError {
		JSONObject u = byMobile(r.need("token"));
		if (u == null)
			throw new ApiError("该手机号未注册");
		if (!encode(r.need("pwd")).equals(u.getString("pwd")))
			throw new ApiError("密码错误");
		return loggedIn(r, u.getLongValue("id"));
	}

	private Object register(Req r) throws ApiError {
		String mobile = r.need("mobile");
		if (!mobile.matches("1\\d{10}"))
			throw new ApiError("手机号格式不正确");
		if (byMobile(mobile) != null)
			throw new ApiError("该手机号已注册");
		long id = s.newId();
		users.put(id, StubServer.info("id", id, "mobile", mobile, "nick", "", "pwd", r.need("pwd").toUpperCase(),
				"source", "MOBILE", "vip", 0, "integer", 0, "createTime", now()));
		return StubServer.info("id", id);
	}

	private Object resetPassword(Req r) throws ApiError {
		JSONObject u = byMobile(r.need("mobile"));
		if (u == null)
			throw new ApiError("该手机号未注册");
		u.put("pwd", r.need("pwd").toUpperCase());
		u.put("updateTime", now());
		return StubServer.info();
	}

	private Object updateInfo(Req r) throws ApiError {
		long id = r.uid();
		JSONObject u = user(id);
		for (String key : new String[] { "nick", "period", "gender", "hospital" })
			if (r.str(key) != null)
				u.put(key, r.str(key));
		if (r.str("birthday") != null)
			u.put("babyBirthday", r.str("birthday"));
		u.put("updateTime", now());
		return StubServer.info("user", view(id));
	}

	private Object uploadImg(Req r) throws ApiError {
		long id = r.uid();
		byte[] data = r.files.get("headImg_" + id);
		if (data == null || data.length == 0)
			throw new ApiError("没有收到图片");
		String url = s.saveUpload("headImg_" + id + ".jpg", data);
		user(id).put("picUrl", url);
		return StubServer.info("fileName", url);
	}

	/** The app sends SinaWeibo as Weibo when looking up; binding may send either. */
	private static String bindingKey(Req r) throws ApiError {
		String platform = r.need("platform");
		return (platform.equalsIgnoreCase("SinaWeibo") ? "Weibo" : platform) + ":" + r.need("outerId");
	}

	private Object loadUserByPlatform(Req r) throws ApiError {
		Long id = bindings.get(bindingKey(r));
		if (id == null)
			throw new ApiError("NOT_BOUND", "该账号尚未绑定");
		return loggedIn(r, id);
	}

	private Object bindPlatform(Req r) throws ApiError {
		String key = bindingKey(r);
		Long id = bindings.get(key);
		if (id == null) {
			id = s.newId();
			String gender = r.str("gender");
			users.put(id, StubServer.info("id", id, "nick", r.str("nick"), "picUrl", r.str("imgThumb"),
					"gender", "m".equals(gender) ? "MALE" : "f".equals(gender) ? "FAMALE" : null,
					"source", key.split(":")[0], "vip", 0, "integer", 0, "createTime", now()));
			bindings.put(key, id);
		}
		return loggedIn(r, id);
	}
}
