/*
 * Tests Rotas, the map screen, under Robolectric. setUp grants network and storage permissions,
 * registers the device, gives company 1 a cadperemp row and sets the same last known location for
 * the GPS and network providers. Rotas is mostly opened through MainActivity's drawer. The checks
 * read the markers and camera of the GoogleMap held by the screen's SupportMapFragment, the
 * permission request Rotas makes, and the location listeners that Robolectric's LocationManager
 * keeps. Location permission is granted only inside the tests that need it, so each test chooses
 * whether Rotas starts with or without it.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.pelaGaveta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import android.os.Looper;
import com.calviria.connectmobile.bean.PermissionUtils;
import com.calviria.connectmobile.db.DataHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Rotas: the map stand-in gets the marker at the last known location. */
@RunWith(RobolectricTestRunner.class)
public class RotasTest {

    /**
     * Both location permissions are granted together and passed together to
     * onRequestPermissionsResult, with a GRANTED entry for each one.
     */
    private static final String[] LOCALIZACAO = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.registra(app);
        // Inserts the company row straight into the database through DataHelper, before any screen
        // opens.
        new DataHelper(app).GetConexaoDataBase().execSQL("INSERT INTO cadperemp (icodemp, icodcli, cnome, cnomefan) "
                + "VALUES (?, ?, ?, ?)", new Object[]{1, 7, "Empresa Um Ltda", "Empresa Um"});
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers receive the same coordinates, so the marker lands at -21.6785 / -49.7424
        // whichever provider Rotas reads.
        for (String provedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location aqui = new Location(provedor);
            aqui.setLatitude(-21.6785);
            aqui.setLongitude(-49.7424);
            // The fix is stamped with the current time, so it is as recent as possible.
            aqui.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provedor, aqui);
        }
    }

    /** MainActivity opened as Login opens it (company 1); drawer item nav_rotas. */
    private Rotas rotas() {
        return pelaGaveta(app, Rotas.class, R.id.nav_rotas);
    }

    /**
     * Finds the map fragment by its layout id, R.id.fragment, in the support fragment manager and
     * returns its map.
     */
    private static GoogleMap mapa(Rotas rotas) {
        return ((SupportMapFragment) rotas.getSupportFragmentManager().findFragmentById(R.id.fragment)).getMap();
    }

    /**
     * Requires exactly one marker, at the planted coordinates to within 1e-9, with its title. It
     * also checks that the camera was moved to the marker's latitude.
     */
    private static void marcadorNaLocalizacao(GoogleMap mapa) {
        assertEquals(1, mapa.getMarkers().size());
        Marker marcador = mapa.getMarkers().get(0);
        assertEquals(-21.6785, marcador.getPosition().latitude, 1e-9);
        assertEquals(-49.7424, marcador.getPosition().longitude, 1e-9);
        assertEquals("Minha localização", marcador.getTitle());
        assertEquals(-21.6785, mapa.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void comPermissaoOMapaRecebeOMarcadorNaUltimaLocalizacao() {
        shadowOf(app).grantPermissions(LOCALIZACAO);
        GoogleMap mapa = mapa(rotas());
        assertTrue(mapa.isMyLocationEnabled());
        marcadorNaLocalizacao(mapa);
    }

    @Test
    public void semPermissaoPedeEMarcaQuandoConcedida() {
        Rotas rotas = rotas();
        GoogleMap mapa = mapa(rotas);
        // Without permission no marker is placed, and Rotas asks for the permission with its own
        // request code.
        assertEquals(0, mapa.getMarkers().size());
        assertEquals(Rotas.REQUEST_ID_ACCESS_COURSE_FINE_LOCATION, shadowOf(rotas).getLastRequestedPermission().requestCode);

        // The grant comes before the result callback, so any permission check that Rotas makes
        // inside the callback also passes.
        shadowOf(app).grantPermissions(LOCALIZACAO);
        rotas.onRequestPermissionsResult(Rotas.REQUEST_ID_ACCESS_COURSE_FINE_LOCATION, LOCALIZACAO,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissão concedida!", ShadowToast.getTextOfLatestToast());
        marcadorNaLocalizacao(mapa);
    }

    @Test
    public void aoSairDaTelaALocalizacaoDeixaDeSerOuvida() {
        shadowOf(app).grantPermissions(LOCALIZACAO);
        // Builds Rotas directly, with icodemp passed as the string "1", to keep the controller
        // that drives pause, stop and destroy.
        ActivityController<Rotas> tela = Robolectric.buildActivity(
                Rotas.class, new Intent(app, Rotas.class).putExtra("icodemp", "1")).setup();
        // Idling runs whatever Rotas posted during setup, including the listener registration
        // counted next.
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        // After the whole shutdown sequence, no listener must remain with the LocationManager.
        tela.pause().stop().destroy();
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    /** bean.PermissionUtils asks with the caller's request code, which the caller's result check looks for. */
    @Test
    public void permissionUtilsPedeComOCodigoDoChamador() {
        Rotas rotas = rotas();
        // The location permissions are not granted in this test, so validate returns false and
        // makes a request tagged with the code it was given, 7.
        assertFalse(PermissionUtils.validate(rotas, 7, LOCALIZACAO));
        assertEquals(7, shadowOf(rotas).getLastRequestedPermission().requestCode);
    }
}
