package org.qtproject.qt5.android.bindings;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts StartActivity as Android does, with the URI given as -Duri=... or none, then pauses,
 * stops and destroys it. Run with: mvn -q test -Dtest=StartApp [-Duri=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start()
    {
        // An empty property counts as no URI and starts with a plain MAIN intent.
        String uri = System.getProperty("uri");
        Intent intent = (uri == null || uri.isEmpty())
                ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Runs the whole lifecycle so shutdown paths execute as well.
        Robolectric.buildActivity(StartActivity.class, intent).setup().pause().stop().destroy();
    }
}
