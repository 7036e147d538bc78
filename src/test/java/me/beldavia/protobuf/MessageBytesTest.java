package me.beldavia.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class MessageBytesTest {

    @Test
    public void appListSurvivesBytes() throws Exception {
        AppListProto.AppList list = new AppListProto.AppList().setPagesCount(3).setTitle("Top");
        list.addApp(new AppListItemProto.AppListItem().setId("a1").setName("Alpha").setRatingAverage(4.5F)
                .setIsAd(false).setMCoin(-2));
        list.addApp(new AppListItemProto.AppListItem().setId("a2").setVersionCode(300));

        AppListProto.AppList back = AppListProto.AppList.parseFrom(list.toByteArray());

        assertEquals(3, back.getPagesCount());
        assertEquals("Top", back.getTitle());
        assertEquals(2, back.getAppCount());
        AppListItemProto.AppListItem first = back.getApp(0);
        assertEquals("Alpha", first.getName());
        assertEquals(4.5F, first.getRatingAverage(), 0F);
        assertEquals(-2, first.getMCoin());
        assertTrue(first.hasIsAd());
        assertEquals(300, back.getApp(1).getVersionCode());
        assertFalse(back.getApp(1).hasIsAd());
    }

    @Test
    public void mergeFromSkipsUnknownFields() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(99, "unknown");
        out.writeInt64(98, 7L);
        out.writeString(2, "Hello");
        out.flush();

        SplashConfigProto.SplashConfig config = SplashConfigProto.SplashConfig.parseFrom(bytes.toByteArray());

        assertEquals("Hello", config.getImage());
    }
}
