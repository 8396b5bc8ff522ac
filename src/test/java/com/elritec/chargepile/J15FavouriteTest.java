/*
 * Favourites a station from its detail screen. The first tap sends a logged-out user to login;
 * after login, the same icon adds and then removes the favourite.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.elritec.chargepile.controller.activity.LoginActivity;

import org.junit.Test;

public class J15FavouriteTest extends StationJobBase {

    @Test
    public void favouriteAfterTheLoginGateThenRemove() throws Exception {
        Activity detail = openRow(openList(), "车公庙专用充电点");
        waitFor("detail", () -> screen(detail).contains("深南大道6008号"));
        ImageView fav = detail.findViewById(R.id.fDetail_co_iv);
        fav.performClick();
        Activity login = follow(LoginActivity.class);
        login(login, newUser(), "abc12345");
        fav.performClick();
        waitToast("收藏成功");
        assertEquals(R.drawable.collection_green_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // The server record for U0003 now reports the station as collected.
        assertEquals("1", station("U0003").getString("isCollect"));
        fav.performClick();
        waitToast("取消收藏成功");
        // A second tap removes the favourite and restores the plain icon.
        assertEquals(R.drawable.collection_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }
}
