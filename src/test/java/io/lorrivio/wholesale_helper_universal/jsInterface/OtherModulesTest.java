/*
 * Robolectric tests that call native modules by name through AppExample.Host.run, whose transcript
 * echoes each command as "> name" and follows it with a result line, as the clearCache check
 * spells out. setUp makes a fresh host for each test, and lastLine keeps only the final line,
 * which is the result of the last call. The tests check that the push id is equal across calls and
 * hosts, that the cache size follows the files on disk, the version constants, and a blurred copy
 * of the content laid over it.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.lorrivio.wholesale_helper_universal.AppExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherModulesTest {

    private AppExample.Host host;

    @Before
    public void setUp() {
        host = new AppExample.Host();
    }

    @Test
    public void pushInfoGivesTheSameClientIdEverywhere() throws Exception {
        // This reads the constants and looks up clientId on this host, then looks up devCode on a
        // second host, so the id must also hold across hosts.
        String out = host.run("PushInfo.getConstants", "PushInfo.getPushMsgInfo \"clientId\"")
                + new AppExample.Host().run("PushInfo.getPushMsgInfo \"devCode\"");
        Matcher ids = Pattern.compile("\"(clientId|devCode)\":\"([^\"]*)\"").matcher(out);
        String first = null;
        int count = 0;
        // The first captured value becomes the reference that every later one must equal, and
        // passing out as the message prints the whole transcript on failure.
        for (; ids.find(); count++) {
            first = first == null ? ids.group(2) : first;
            assertEquals(out, first, ids.group(2));
        }
        // Six id pairs are expected in all, across the three outputs.
        assertEquals(out, 6, count);
        assertTrue(out, first.length() >= 16);
    }

    @Test
    public void httpCacheSizesItsFilesAndClearsThem() throws Exception {
        assertEquals("resolve: 0.0", lastLine(host.run("HttpCache.getHttpCacheSize")));
        File cache = new File(host.context.getCacheDir(), "http-cache");
        assertTrue(new File(cache, "entries").mkdirs());
        Files.write(new File(cache, "journal").toPath(), new byte[3]);
        Files.write(new File(cache, "entries/a.0").toPath(), new byte[1500]);
        // 3 journal bytes plus 1500 in entries/a.0 give 1503.0, so files in subfolders count
        // toward the size.
        assertEquals("resolve: 1503.0", lastLine(host.run("HttpCache.getHttpCacheSize")));
        String out = host.run("HttpCache.clearCache", "HttpCache.getHttpCacheSize");
        assertEquals("> HttpCache.clearCache\nresolve: null\n> HttpCache.getHttpCacheSize\nresolve: 0.0\n", out);
        // The folder itself stays, but nothing is left in it.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void rnVersionNumberGivesTheManifestsVersion() throws Exception {
        assertEquals("return: {\"appVersion\":\"1.0.0\",\"buildVersion\":\"1\"}",
                lastLine(host.run("RNVersionNumber.getConstants")));
    }

    @Test
    public void blurryOverlayShowsTheContentBlurred() throws Exception {
        View content = host.activity.findViewById(android.R.id.content);
        int width = content.getWidth();
        int height = content.getHeight();
        // Sharp content: black on the left half, white on the right.
        Bitmap sharp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.BLACK);
        int[] white = new int[width / 2 * height];
        Arrays.fill(white, Color.WHITE);
        // This paints the right half white using rows of width/2 pixels starting at column
        // width/2, so an odd width such as 5 whitens columns 2 and 3 and leaves column 4 black.
        sharp.setPixels(white, 0, width / 2, width / 2, 0, width / 2, height);
        ImageView picture = new ImageView(host.activity);
        picture.setImageBitmap(sharp);
        host.activity.setContentView(picture);
        // Runs pending main-thread work so the new content is in place before the overlay reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();

        String size = width + "x" + height;
        assertEquals("view BlurryOverlay: {\"view\":\"ImageView\",\"content\":\"" + size + "\",\"image\":\"" + size + "\"}",
                lastLine(host.run("BlurryOverlay")));
        // Index 1 is the overlay, which is added after the ImageView at index 0.
        ImageView overlay = (ImageView) ((ViewGroup) content).getChildAt(1);
        Bitmap blurred = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        assertEquals(Color.BLACK, blurred.getPixel(2, height / 2));
        assertEquals(Color.WHITE, blurred.getPixel(width - 3, height / 2));
        int greys = 0;
        for (int x = 0; x < width; x++) {
            int red = Color.red(blurred.getPixel(x, height / 2));
            // A red value strictly between 0x20 and 0xe0 counts as grey; a sharp edge gives none,
            // so four or more shows the edge was smeared.
            greys += red > 0x20 && red < 0xe0 ? 1 : 0;
        }
        assertTrue("greys across the edge: " + greys, greys >= 4);
    }

    private static String lastLine(String out) {
        String[] lines = out.split("\n");
        return lines[lines.length - 1];
    }
}
