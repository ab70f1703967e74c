package standin;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Map;

/** The stand-in's two rules the jobs lean on: a posted record is then listed; only the code sent logs in. */
public class ApiStandInTest {

    private final ApiStandIn standIn = new ApiStandIn(JsonParser.parseString("{"
            + "\"GET /v2/comment/activity\": {\"comments\": [{\"_id\": \"1\", \"infoid\": \"a1\", \"comment\": \"old\"}]},"
            + "\"POST /v2/account/login/vcode\": [{\"mobile\": \"13800000001\", \"usertoken\": \"t1\"}],"
            + "\"rules\": {"
            + "  \"GET /v2/comment/activity\": {\"list\": \"comments\", \"pick\": {\"id\": \"infoid\"}},"
            + "  \"POST /comment/create_v3\": {\"add\": \"GET /v2/comment/activity\", \"record\": {\"_id\": \"$new\", \"infoid\": \"$id\", \"comment\": \"$comment\"}},"
            + "  \"POST /v2/sms/vcode/send\": {\"code\": \"send\"},"
            + "  \"POST /v2/account/login/vcode\": [{\"code\": \"check\"}, {\"pick\": {\"mobile\": \"mobile\"}, \"one\": true}]}}").getAsJsonObject());

    private JsonObject call(String verb, String path, String query, String body) {
        Map<String, JsonElement> fields = ApiStandIn.fields(query, "application/json", body);
        return standIn.answer(verb, path, fields);
    }

    @Test
    public void postedCommentIsListed() {
        call("POST", "/comment/create_v3", null, "{\"id\": \"a1\", \"comment\": \"new\"}");
        JsonObject list = call("GET", "/v2/comment/activity", "id=a1&pagecount=1&pagesize=10", null);
        assertEquals(2, list.getAsJsonObject("data").getAsJsonArray("comments").size());
        assertEquals("new", list.getAsJsonObject("data").getAsJsonArray("comments").get(1).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void onlyTheCodeSentLogsIn() {
        call("POST", "/v2/sms/vcode/send", null, "{\"mobile\": \"13800000001\"}");
        assertEquals(-1, call("POST", "/v2/account/login/vcode", null, "{\"mobile\": \"13800000001\", \"code\": \"wrong\"}").get("result").getAsInt());
        JsonObject ok = call("POST", "/v2/account/login/vcode", null, "{\"mobile\": \"13800000001\", \"code\": \"" + standIn.codeFor("13800000001") + "\"}");
        assertEquals("t1", ok.getAsJsonObject("data").get("usertoken").getAsString());
    }
}
