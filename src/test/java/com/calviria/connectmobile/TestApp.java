package com.calviria.connectmobile;

import android.content.Context;

import com.calviria.connectmobile.db.DataBase;
import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.stub.SyncServer;

import java.io.IOException;
import java.nio.file.Paths;

/** What the tests share: the schema, a registered device, the server stand-in. */
public final class TestApp {

    private TestApp() {
    }

    /** Builds the schema as Splash does and writes a registered `registro` row, as a licensed device holds. */
    public static void registra(Context context) {
        new DataBase(context).AtualizaDataBase();
        new DataHelper(context).GetConexaoDataBase().execSQL("INSERT INTO registro (licenca, ativo, data_trava, "
                + "limitar_prcmin, tab_preco_header, tab_preco_detail, agrupa_produtos, order_cadcli, order_cadpro, "
                + "icodcli, icodcond, utiliza_fantasia, seleciona_qtd) VALUES (?, 's', '00/00/0000', 'n', 'n', 'n', 'n', "
                + "'ORDER BY cnome', 'ORDER BY A.cdescricao', 0, 0, 'n', 'n')", new Object[]{"0123456789abcdef0123456789abcdef"});
    }

    /** The sync server stand-in on the port the app's URLs name, with its own data file. */
    public static SyncServer servidor() throws IOException {
        return SyncServer.start(8080, Paths.get("stubs/server/syncserver-data.txt"));
    }
}
