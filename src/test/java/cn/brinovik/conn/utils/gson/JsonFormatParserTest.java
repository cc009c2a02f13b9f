package cn.brinovik.conn.utils.gson;

import cn.brinovik.conn.utils.gson.bean.BaseResultData;
import cn.brinovik.dynamicform.viewinfo.Sections;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A reply whose resultData is a string holding the section, read as the sub-table row screens read it.
 */
public class JsonFormatParserTest {

    @Test
    public void aSectionSentAsTextKeepsItsQuotesAndBackslashes() {
        JsonObject section = new JsonObject();
        section.addProperty("headTitle", "型号 \"A\"，目录 C:\\d");
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", 1);
        reply.addProperty("resultMsg", "创建成功");
        reply.addProperty("resultData", section.toString());
        BaseResultData<Sections> read = FromJsonUtils.fromJson(reply.toString(), Sections.class);
        assertEquals("型号 \"A\"，目录 C:\\d", read.getResultData().getHeadTitle());

        // A one-figure number is read as an empty section, as null is.
        reply.addProperty("resultData", 1);
        read = FromJsonUtils.fromJson(reply.toString(), Sections.class);
        assertNull(read.getResultData().getHeadTitle());
    }
}
