package com.oplus.apprecommend.config.local;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.junit.Test;

/** A click rate entry read by Gson keeps an empty percent list when the JSON has none. */
public class AppAdvClickRateConfigInfoTest {

    @Test
    public void entryWithoutPercentHasAnEmptyList() {
        List<AppAdvClickRateConfigInfo> infos = new Gson().fromJson(
                "[{\"pkg\":\"a\",\"percent\":[0.5,0.25]},{\"pkg\":\"b\"}]",
                new TypeToken<List<AppAdvClickRateConfigInfo>>() { }.getType());
        assertEquals("a", infos.get(0).getPackageName());
        assertEquals(2, infos.get(0).getPercent().size());
        assertEquals("b", infos.get(1).getPackageName());
        assertEquals(0, infos.get(1).getPercent().size());
    }
}
