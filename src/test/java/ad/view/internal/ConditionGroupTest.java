/*
 * Checks ConditionGroup parsing and evaluation on JSON built by two helpers. It covers nested
 * and/or groups with not, the action flag, a group with no operator, and the AdParams defaults.
 */
package ad.view.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionGroupTest {
    /** A detail group of one detail: it matches when contain is false and action true, or both flipped. */
    private static String details(String operator, boolean not, boolean... matches) {
        StringBuilder json = new StringBuilder("{\"operator\":\"" + operator + "\",\"not\":" + not + ",\"conditionDetails\":[");
        // ct alternates 1, 2, 1 and so on; contain is written as the opposite of the wanted match,
        // with action true.
        for (int i = 0; i < matches.length; i++)
            json.append(i > 0 ? "," : "").append("{\"ct\":").append(i % 2 + 1)
                    .append(",\"nm\":\"n\",\"contain\":").append(!matches[i]).append(",\"action\":true}");
        return json.append("]}").toString();
    }

    private static String group(String operator, boolean not, String... children) {
        // A group whose conditions are the given child JSON objects, joined by commas.
        return "{\"operator\":\"" + operator + "\",\"not\":" + not + ",\"conditions\":[" + String.join(",", children) + "]}";
    }

    private static boolean evaluate(String json) throws Exception {
        return ConditionGroup.parse(new JSONObject(json), null).evaluate();
    }

    @Test
    public void nestedGroupsEvaluateAsWritten() throws Exception {
        assertTrue(evaluate(group("and", false, details("and", false, true, true))));
        assertFalse(evaluate(group("and", false, details("and", false, true, false))));
        // or needs just one match: true and false give true.
        assertTrue(evaluate(group("and", false, details("or", false, true, false))));
        assertFalse(evaluate(group("and", false, details("or", false, false, false))));
        // or over one unmatched detail is false, and the not flag turns the group true.
        assertTrue(evaluate(group("and", false, details("or", true, false))));
        // or(and(true, false), not(and(or(false)))) = or(false, true)
        String nested = group("or", false, details("and", false, true, false),
                group("and", true, details("or", false, false)));
        assertTrue(evaluate(nested));
        // Negating the whole nested tree turns its true into false.
        assertFalse(evaluate(group("and", true, nested)));
    }

    @Test
    public void actionFalseInvertsTheMatch() throws Exception {
        String json = "{\"operator\":\"and\",\"not\":false,\"conditions\":[{\"operator\":\"and\",\"not\":false,"
                + "\"conditionDetails\":[{\"ct\":2,\"nm\":\"n\",\"contain\":true,\"action\":false}]}]}";
        // With action false, contain true counts as a match; flipping contain to false makes it
        // fail.
        assertTrue(evaluate(json));
        assertFalse(evaluate(json.replace("\"contain\":true", "\"contain\":false")));
    }

    @Test
    public void malformedConditionsAreAResponseError() throws Exception {
        try {
            // A group without an operator must be rejected with RESPONSE.
            evaluate("{\"not\":false,\"conditions\":[]}");
            fail();
        } catch (AdException e) {
            assertEquals(AdErrorCode.RESPONSE, e.errorCode);
        }
    }

    @Test
    public void requestParametersAskForOneAd() throws Exception {
        AdParams params = new AdParams();
        // A fresh AdParams asks for one ad and is enabled.
        assertEquals(1, params.toJson().getInt("requestAdCount"));
        assertTrue(params.getEnabled());
    }
}
