package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The reply envelope {"content":{"code":200,"businessCode":..,"message":..,"data":..}} and bean building. */
final class Reply {
	/** Answers with this HTTP status instead (400: logged in elsewhere). */
	static final class Status extends RuntimeException {
		final int status;

		Status(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static JSONObject ok(Object data) {
		return of(1, "操作成功", data);
	}

	static JSONObject of(int businessCode, String message, Object data) {
		JSONObject content = bean("code", 200, "businessCode", businessCode, "message", message, "data",
				data == null ? new JSONObject() : data);
		return bean("content", content);
	}

	/** An object of name/value pairs, in order. */
	static JSONObject bean(Object... pairs) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2)
			o.put((String) pairs[i], pairs[i + 1]);
		return o;
	}

	/** {"resultData": rows mapped to beans}. */
	static <T> JSONObject list(Collection<T> rows, Function<T, Object> toBean) {
		return bean("resultData", rows.stream().map(toBean).collect(Collectors.toList()));
	}
}
