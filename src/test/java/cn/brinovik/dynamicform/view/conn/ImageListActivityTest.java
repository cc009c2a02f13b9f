/*
 * Follows the inspection template's image field to the image grid screen and then to the big photo
 * screen. At each step it checks the started intent and the item counts, and that the image shown
 * matches the server's seed file. seedColour reads the centre pixel of the seed file in the stub
 * server's directory, and shownColour reads the same pixel from what an ImageView draws. waitFor
 * can therefore poll until an image has loaded. Native graphics mode makes the bitmaps carry real
 * pixels that can be compared.
 */
package cn.brinovik.dynamicform.view.conn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.dynamicform.view.FormTestBase;

import com.yth.imagebanner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageListActivityTest extends FormTestBase {

    /** The centre colour of a seed image as the server serves it. */
    private static int seedColour(String name) {
        Bitmap b = BitmapFactory.decodeFile(new File("stubs/server/files/img", name).getPath());
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int shownColour(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            // While nothing has loaded, or the drawable is not a bitmap, this returns 0, so the
            // polling wait keeps waiting.
            return 0;
        }
        // The copy is converted to ARGB_8888, the same format decodeFile gives the seed file by
        // default, so the two pixels compare as equal ints.
        Bitmap b = ((BitmapDrawable) d).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void theFormsImagesShowInAGridAndATappedOneInTheBigPhotoBanner() {
        open("T_INSPECT");
        tap(in("sitePhotos", R.id.id_et_content_images_view_cell));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), started.getComponent().getClassName());

        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, started).setup().get();
        RecyclerView grid = list.findViewById(R.id.id_rv_show_image_list_image_view);
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getItemCount());
        // With four columns, the three images fit in one row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView second = grid.getChildAt(1).findViewById(R.id.pic_iv);
        waitFor(() -> shownColour(second) == seedColour("site_2.png"));

        second.performClick();
        Intent bigIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowBigPhotoActivity.class.getName(), bigIntent.getComponent().getClassName());
        String base = server.baseUrl();
        // The extra holds full URLs built from the stub server's base address, in the form's
        // order, not bare file names.
        assertEquals(Arrays.asList(base + "/ythrdp/img/site_1.png", base + "/ythrdp/img/site_2.png",
                base + "/ythrdp/img/site_3.png"), bigIntent.getStringArrayListExtra("IMAGE_LIST_NAME"));

        ShowBigPhotoActivity big = Robolectric.buildActivity(ShowBigPhotoActivity.class, bigIntent).setup().get();
        Banner banner = big.findViewById(R.id.id_banner_photos);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        ImageView first = (ImageView) pager.getChildAt(0);
        waitFor(() -> shownColour(first) == seedColour("site_1.png"));
        // It turns to the next photo by itself after 6 s.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }
}
