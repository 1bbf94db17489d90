package cn.jj.combplatlib.service.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import cn.jj.base.util.JsonUtil;
import cn.jj.base.util.ParamUtil;
import cn.jj.jjgame.channel.huawei.pay.ErrorCodeMapper;
import cn.jj.jjgame.channel.huawei.pay.PayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayHelpersTest {

    // method 12 (channel 88): quotation 1 with goods 1 and 2 (own channel 89), quotation 2 with goods 3;
    // method 13 has no quotation
    static final String SOURCE = "[{'PayMethodID':'12','PayMethodName':'HW','PayChannelID':'88','Quotations':["
            + "{'QuotationType':'1','Goods':[{'GoodsID':'1','GoodsName':'A','MoneyRate':'150','ECASchemeID':'31'},"
            + "{'GoodsID':'2','GoodsName':'B','MoneyRate':'100','ECASchemeID':'32','PayChannelID':'89'}]},"
            + "{'QuotationType':'2','Goods':[{'GoodsID':'3','GoodsName':'C'}]}]},"
            + "{'PayMethodID':'13','PayMethodName':'X'}]";

    static String request(String goodsId) {
        return "{\"PayMethodID\":\"12\",\"QuotationType\":\"1\",\"GoodsID\":\"" + goodsId
                + "\",\"MoneyAmount\":\"10\",\"AppOrder\":\"o1\",\"AppExtendData\":\"x\"}";
    }

    @Test
    public void buildPayRequestFillsTheMatchingGoods() throws Exception {
        String src = SOURCE.replace('\'', '"');
        // 150 * 10 / 100 in integers; the method's channel
        JSONObject a = new JSONObject(PayOrders.buildPayRequest(src, request("1")));
        assertEquals("15", a.getString("CoinAmount"));
        assertEquals("88", a.getString("PayChannelID"));
        assertEquals("A", a.getString("GoodsName"));
        assertEquals("31", a.getString("ECASchemeID"));
        assertFalse(a.has("AppOrder") || a.has("AppExtendData"));
        // the goods' own channel overrides the method's
        JSONObject b = new JSONObject(PayOrders.buildPayRequest(src, request("2")));
        assertEquals("89", b.getString("PayChannelID"));
        assertEquals("10", b.getString("CoinAmount"));
        // no such goods: nothing filled in, order fields still removed
        JSONObject none = new JSONObject(PayOrders.buildPayRequest(src, request("9")));
        assertFalse(none.has("GoodsName") || none.has("AppOrder"));
        assertEquals("", PayOrders.buildPayRequest(src, "not json"));

        JSONObject g = new JSONObject(PayOrders.buildGoodsRequest(src, request("2")));
        assertEquals("HW", g.getString("PayMethodName"));
        assertEquals("B", g.getString("GoodsName"));
        assertEquals("89", g.getString("PayChannelID"));
        assertEquals("o1", g.getString("AppOrder"));
        assertEquals("", PayOrders.buildGoodsRequest(src, "not json"));
    }

    @Test
    public void userAndOrderFieldsAreRewritten() throws Exception {
        String user = "{\"UserID\":\"7\",\"Token\":\"t\",\"Nickname\":\"old\"}";
        JSONObject n = new JSONObject(PayOrders.addNickname(user, "{\"Nickname\":\"new\"}"));
        assertEquals("new", n.getString("Nickname"));
        assertEquals("7", n.getString("UserID"));
        assertEquals("", new JSONObject(PayOrders.addNickname(user, "bad")).getString("Nickname"));

        JSONObject r = new JSONObject(PayOrders.resetToken(user));
        assertEquals("", r.getString("Token"));
        assertEquals("old", r.getString("Nickname"));

        JSONObject s = new JSONObject(PayOrders.stripOrderFields("{\"AppOrder\":\"1\",\"JJOrder\":\"2\","
                + "\"PayAuthType\":\"3\",\"PayAuthContent\":\"4\",\"JJOrderSign\":\"5\",\"GoodsID\":\"6\"}"));
        assertEquals(1, s.length());
        assertEquals("6", s.getString("GoodsID"));

        // the getters read the value or fall back to their defaults
        String pkg = "{\"AppPackage\":\"p\",\"SdkVersion\":\"3\",\"ReqType\":2,\"AppID\":\"5\",\"AppType\":0}";
        assertEquals("p", PayOrders.getAppPackage(pkg));
        assertEquals(3, PayOrders.getSdkVersion(pkg));
        assertEquals(2, PayOrders.getReqType(pkg));
        assertEquals(5, PayOrders.getAppId(pkg));
        assertEquals(0, PayOrders.getAppType(pkg));
        assertEquals("", PayOrders.getAppPackage("bad"));
        assertEquals(1, PayOrders.getSdkVersion("{}"));
        assertEquals(0, PayOrders.getReqType(null));
        assertEquals(0, PayOrders.getAppId("{}"));
        assertEquals(1, PayOrders.getAppType("bad"));
        assertEquals("", PayOrders.wrapNormalResult(null).get("NormalResult"));
    }

    @Test
    public void parseGoodsListReadsTheFirstQuotationOfEachMethod() throws Exception {
        List<String> list = PayUtils.parseGoodsList(SOURCE.replace('\'', '"'));
        assertEquals(2, list.size());
        JSONObject b = new JSONObject(list.get(1));
        assertEquals(9, b.length());
        assertEquals("2", b.getString("GoodsID"));
        assertEquals("12", b.getString("PayMethodID"));
        assertEquals("1", b.getString("QuotationType"));
        assertEquals("", b.getString("MoneyAmount"));
        assertTrue(PayUtils.parseGoodsList(null).isEmpty());
        assertTrue(PayUtils.parseGoodsList("not json").isEmpty());
    }

    @Test
    public void errorCodesAreMapped() {
        int[][] sdk = {{1, 1001}, {4, 4}, {5, 3}, {10, 1008}, {0, 1}, {11, 1}};
        for (int[] c : sdk) {
            assertEquals("sdk " + c[0], c[1], ErrorCodeMapper.mapSdkCode(c[0]));
        }
        int[][] pay = {{200100, 2001}, {200103, 2004}, {30000, 2005}, {30001, 4}, {30005, 3},
            {30099, 2011}, {0, 1}, {30003, 1}};
        for (int[] c : pay) {
            assertEquals("pay " + c[0], c[1], ErrorCodeMapper.mapPayCode(c[0]));
        }
    }

    static List<ParseResult> parse(String xml, boolean expected) {
        List<ParseResult> got = new ArrayList<>();
        assertEquals(expected, PayConfigXmlParser.parseChannelXml(xml, got::add));
        assertEquals(expected ? 1 : 0, got.size());
        return got;
    }

    @Test
    public void payConfigXmlGivesTheLastClientSixChannel() {
        assertEquals(3, parse("<R><CU Clt=\"6\"><T LBT=\"3\"/></CU></R>", true).get(0).channel.lbType);
        assertEquals(2, parse("<R><CU Clt=\"6\"><T LBT=\"1\"/></CU><CU Clt=\"6\"><T LBT=\"2\"/></CU></R>", true)
                .get(0).channel.lbType);
        // T after the CU or inside another client's CU leaves it alone
        assertEquals(4, parse("<R><CU Clt=\"6\"><T LBT=\"4\"/></CU><T LBT=\"9\"/>"
                + "<CU Clt=\"5\"><T LBT=\"7\"/></CU></R>", true).get(0).channel.lbType);
        parse("<R><CU Clt=\"5\"><T LBT=\"1\"/></CU><CU/></R>", false);
        parse(null, false);
    }

    @Test
    public void storagePathsLieUnderTheExternalStorageRoot() {
        Context c = RuntimeEnvironment.getApplication();
        String root = Environment.getExternalStorageDirectory().toString();
        assertEquals(root + "/cn.jj.combplatlib/logs/combplatsrv", StoragePaths.getServerDir(c));
        assertEquals(root + "/cn.jj.combplatlib/conf/combplatlib", StoragePaths.getLibDir(c));
        try {
            StoragePaths.setPackageName("pk");
            StoragePaths.setServerName("sv");
            StoragePaths.setLibName("lb");
            assertEquals(root + "/pk/logs/sv", StoragePaths.getServerDir(c));
            assertEquals(root + "/pk/conf/lb", StoragePaths.getLibDir(c));
        } finally {
            StoragePaths.setPackageName("cn.jj.combplatlib");
            StoragePaths.setServerName("combplatsrv");
            StoragePaths.setLibName("combplatlib");
        }
    }

    @Test
    public void paramStringsMergeAndParse() throws Exception {
        JSONObject m = new JSONObject(ParamUtil.merge("{\"a\":\"1\",\"b\":\"2\"}", "{\"b\":\"3\"}"));
        assertEquals("1", m.getString("a"));
        assertEquals("3", m.getString("b"));
        // an unparseable side counts as empty
        assertEquals("{\"b\":\"3\"}", ParamUtil.merge("bad", "{\"b\":\"3\"}"));
        assertEquals("{\"a\":\"1\"}", ParamUtil.merge("{\"a\":\"1\"}", null));

        Map<String, String> p = ParamUtil.parse("a=1&b=x=y&c&=z&d=", "&", "=");
        assertEquals(3, p.size());
        assertEquals("1", p.get("a"));
        assertEquals("x=y", p.get("b"));
        assertEquals("", p.get("d"));
        assertTrue(ParamUtil.parse(null, "&", "=").isEmpty());
        // the separator is literal text, not a pattern
        assertEquals("2", ParamUtil.parse("a=1|b=2", "|", "=").get("b"));

        assertTrue(JsonUtil.toMap("bad").isEmpty());
        assertTrue(JsonUtil.toMap(null).isEmpty());
    }
}
