/*
 * Tests BaseActivity's placeholder view, which swaps with the activity's content inside flContent.
 * The test first fills the placeholder's image, text and click handler through initDefaultView,
 * then checks which views showDefaultView and hideDefaultView make visible. Clearing the image and
 * text is expected to hide both views.
 */
package com.jalmebex.lib.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmebex.lib.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Uses a layout from the app's own R so the frame holds real content next to the
            // placeholder.
            addContentView(app.ixrevan.com.ixrevan.R.layout.activity_about);
        }
    }

    @Test
    public void placeholderSwapsWithTheContent() {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        ViewGroup frame = activity.findViewById(R.id.flContent);
        // The test relies on the placeholder being the first child of flContent and the content
        // the second.
        View placeholder = frame.getChildAt(0);
        View content = frame.getChildAt(1);
        View image = activity.findViewById(R.id.default_image_view);
        TextView text = activity.findViewById(R.id.default_text_view);
        // The placeholder starts hidden, before anything is configured.
        assertEquals(View.GONE, placeholder.getVisibility());
        List<View> clicked = new ArrayList<>();
        // clicked::add records each view it is handed, so the list size counts clicks on the
        // image.
        activity.initDefaultView(R.drawable.lib_ic_logo, "暂无数据", clicked::add);
        activity.showDefaultView();
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals("暂无数据", text.getText().toString());
        image.performClick();
        assertEquals(1, clicked.size());
        // Passing 0 for the image and an empty text is expected to hide both views. A null
        // listener is passed here as well.
        activity.initDefaultView(0, "", null);
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
        activity.hideDefaultView();
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
