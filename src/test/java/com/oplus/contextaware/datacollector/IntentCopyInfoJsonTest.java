package com.oplus.contextaware.datacollector;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.junit.Test;

/** The intent-copy config is read as JSON under its serialized names (issue 5: Gson round trip). */
public class IntentCopyInfoJsonTest {
    @Test
    public void roundTripsUnderSerializedNames() {
        Gson gson = new Gson();
        String json = gson.toJson(new IntentCopyInfo(7, "p1", 9, "p2"));
        assertEquals("{\"src_intent_id\":7,\"src_policy_name\":\"p1\",\"dest_intent_id\":9,\"dest_policy_name\":\"p2\"}", json);
        List<IntentCopyInfo> list = gson.fromJson("[" + json + "]", new TypeToken<List<IntentCopyInfo>>() { }.getType());
        assertEquals(9, list.get(0).getDestIntentId());
        assertEquals("p1", list.get(0).getSrcPolicyName());
    }
}
