/*
 * Checks the music catalogue's paging and filtering by calling the part's APIService against the
 * local catalogue server and blocking on the first result of each observable. Totals come back as
 * strings, and pages are numbered from 1.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model.net;

import static org.junit.Assert.assertEquals;

import cn.alrevan.smarthome.smartlib.bean.net.response.LoginResponse;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.AlbumResponse;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.ArtistResponse;
import cn.alrevan.smarthome.smartlib.bean.net.response.music.SongResponse;
import cn.alrevan.smarthome.smartlib.net.APIService;
import cn.alrevan.smarthome.smartlib.net.RequestModel;
import cn.alrevan.smarthome.smartlib.server.CatalogueServer;
import cn.alrevan.smarthome.smartlibdemo.music.model.base.UtilModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The music cloud's filtering and paging rules, asked through the part's own NetModel / APIService.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSearchTest {
    private APIService service;
    private final RequestModel request = new RequestModel();

    @Before
    public void setUp() throws Exception {
        CatalogueServer.start();
        // Taken after the catalogue server has started, so every request reaches a running server;
        // a single RequestModel builds all the requests.
        service = UtilModel.getInstance().provideService();
    }

    @Test
    public void searchesFilterAndPage() {
        // 24 songs, pages of 10: the third page holds the last 4, in the device's song order
        SongResponse songs = service.searchSong(request.generateSearchSong("d1001", 3, 10, "", "", "", false)).toBlocking().first();
        assertEquals("24", songs.getData().getTotal());
        assertEquals(4, songs.getData().getSongList().size());
        // Page 3 skips (3-1)*10 = 20 songs, and its first song has position "20", so positions
        // count from 0.
        assertEquals("20", songs.getData().getSongList().get(0).getPosition());

        // keyword: titles containing it, any case
        songs = service.searchSong(request.generateSearchSong("d1001", 1, 10, "river", "", "", true)).toBlocking().first();
        // Three of the 24 titles on d1001 contain "river" in some letter case.
        assertEquals("3", songs.getData().getTotal());

        // second level: exact artist and album
        songs = service.searchSong(request.generateSearchSong("d1001", 1, 10, "", "陈默", "回声", false)).toBlocking().first();
        assertEquals("3", songs.getData().getTotal());
        // Artist and album together narrow the list to 3 songs, and "旧时光" comes first in the
        // device's order.
        assertEquals("旧时光", songs.getData().getSongList().get(0).getTitle());

        ArtistResponse artists = service.searchArtist(request.generateSearchArtist("d1001", 1, 10, "LANE", true)).toBlocking().first();
        assertEquals("1", artists.getData().getTotal());
        // The uppercase "LANE" matches "Aurora Lane", so artist search ignores case and matches
        // part of a name.
        assertEquals("Aurora Lane", artists.getData().getArtistList().get(0));

        // a smaller device has fewer albums; page 2 of size 3 holds the rest
        AlbumResponse albums = service.searchAlbum(request.generateSearchAlbum("d1002", 2, 3, "", false)).toBlocking().first();
        assertEquals("4", albums.getData().getTotal());
        // Page 2 of size 3 skips 3 of the 4 albums, which leaves 1.
        assertEquals(1, albums.getData().getAlbumList().size());
    }

    @Test
    public void unknownAccountIsRefused() {
        LoginResponse response = service.verifyExternalUser("nobody").toBlocking().first();
        // The refusal arrives as a normal response with result "Fail" and a message naming the
        // user, not as an error on the observable.
        assertEquals("Fail", response.getResult());
        assertEquals("用户 nobody 不存在", response.getMsg());
    }
}
