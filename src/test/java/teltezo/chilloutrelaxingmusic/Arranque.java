/*
 * Starts whichever activity the manifest marks as the launcher and runs it to the resumed state.
 * It then draws its whole window into a bitmap and saves that as a PNG, so the first screen can be
 * looked at without a device.
 */
package teltezo.chilloutrelaxingmusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, in Robolectric, and writes what its screen shows to
 * target/principal.png. Run with: mvn test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {
    @Test
    public void arranca() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher's class name is loaded by reflection, so the test follows the manifest
        // instead of naming one activity.
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
        View pantalla = actividad.getWindow().getDecorView();
        // setup has already laid the window out, which gives the decor view the width and height
        // this bitmap copies.
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        try (FileOutputStream salida = new FileOutputStream("target/principal.png")) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Arranque: " + clase.getSimpleName() + " drawn to target/principal.png");
    }
}
