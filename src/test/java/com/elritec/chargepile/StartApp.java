/*
 * Drives one first launch from start to finish and checks only that each step arrives: the splash
 * finishes, the guide is paged to its end and confirmed, and the main screen's map gains station
 * markers. Everything else is printed output and a PNG file.
 */
package com.elritec.chargepile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import com.elritec.chargepile.controller.activity.GuideActivity;
import com.elritec.chargepile.controller.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric plays Android's part. It runs the app from its manifest, the
 * Application and then the launcher activity, through the splash and the guide (every run here is a
 * first run) to the main screen, prints the texts each screen shows and saves a screenshot under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        System.out.println("[start] " + splash.getClass().getSimpleName() + ": " + screen(splash));
        waitFor("the splash to end", splash::isFinishing);
        Activity guide = follow(GuideActivity.class);
        System.out.println("[start] GuideActivity: " + screen(guide));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // The loop starts at 1 because the pager already shows page 0 when it opens. The
        // always-true waitFor adds one wait round per page and asserts nothing.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page); // the user swipes through the pages
            waitFor("guide page " + page, () -> true);
        }
        guide.findViewById(R.id.btn_confirm).performClick();
        Activity main = follow(MainActivity.class);
        // The home tab's map view may not exist yet right after follow returns, so the test waits
        // for it before reading its BaiduMap.
        waitFor("the home tab", () -> main.findViewById(R.id.main_map) != null);
        BaiduMap map = ((MapView) main.findViewById(R.id.main_map)).getMap();
        waitFor("the stations around the location", () -> !map.getMarkers().isEmpty());
        System.out.println("[start] MainActivity: " + screen(main));
        System.out.println("[start] station markers on the map: " + map.getMarkers().size());
        // Drawing the decor view into a bitmap of the same size records what the window shows.
        // NATIVE graphics mode is what makes this draw produce real pixels.
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored. The target folder must already
            // exist, or FileOutputStream throws.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + file.getAbsolutePath());
    }
}
