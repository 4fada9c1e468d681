package com.ixrovel.music.ytube.homepage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The online history and favourites in YouTubeDatabase, as the players and lists write them: playing a video
 * stores it (again: kept, not replaced), favourites come newest-favoured first, "continue watching" lists the
 * played ones most recent first, and removing one from it leaves the favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeHistoryRulesTest {

    private static YTVideoDbModel video(String id, long played) {
        YTVideoDbModel m = new YTVideoDbModel();
        m.videoId = id;
        m.videoTitle = "title " + id;
        m.isFavorite = false;
        m.recentPlayed = played;
        return m;
    }

    private static String ids(List<YTVideoDbModel> rows) {
        StringBuilder s = new StringBuilder();
        for (YTVideoDbModel m : rows) s.append(m.videoId).append(' ');
        return s.toString().trim();
    }

    @Test
    public void historyAndFavouritesFollowTheirRules() {
        YTVideoDaoInterface dao = YouTubeDatabase.getDatabase(RuntimeEnvironment.getApplication()).ytVideoDaoInterface();
        dao.insert(video("a", 100), video("b", 300), video("c", 0));
        dao.updateIsFav("a", true, 10L);
        dao.updateIsFav("c", true, 20L);
        dao.insert(video("a", 500));

        assertTrue(dao.containsVideoId("a"));
        assertFalse(dao.containsVideoId("zz"));
        assertEquals("c a", ids(dao.getFavVideoDetails()));
        assertEquals("b a", ids(dao.getRecentVideoDetails()));

        dao.updateRecentlyPlayed("a", 900);
        assertEquals("a b", ids(dao.getRecentVideoDetails()));
        dao.deleteFromRecent("a");
        assertEquals("b", ids(dao.getRecentVideoDetails()));
        assertEquals("c a", ids(dao.getFavVideoDetails()));
        dao.updateIsFav("c", false, 0L);
        assertEquals("a", ids(dao.getFavVideoDetails()));
    }
}
