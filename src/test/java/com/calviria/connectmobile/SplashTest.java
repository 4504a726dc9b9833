package com.calviria.connectmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.db.TabelasCampos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashBuildsTheSchemaAndOpensMainActivity() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();

        SQLiteDatabase db = new DataHelper(splash.get()).GetConexaoDataBase();
        for (String tabela : TabelasCampos.getTabelas()) {
            Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tabela});
            c.moveToFirst();
            assertEquals(tabela, 1, c.getInt(0));
            c.close();
        }
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
