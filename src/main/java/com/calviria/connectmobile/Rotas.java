package com.calviria.connectmobile;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calviria.connectmobile.db.EmpresaDB;

public class Rotas extends AppCompatActivity implements LocationListener {
    /** Should be a unique value, representing a unique request-permission. */
    public static final int REQUEST_ID_ACCESS_COURSE_FINE_LOCATION = 100;

    private static final String MYTAG = "MYTAG";
    Toast toast;
    int icodemp;
    private ProgressDialog myProgress;
    private GoogleMap myMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotas);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        myProgress = new ProgressDialog(this);
        myProgress.setTitle("Carregando mapa ...");
        myProgress.setMessage("Por favor, aguarde...");
        myProgress.setCancelable(true);
        // display progress dialog
        myProgress.show();

        Intent intent = getIntent();
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));

        if(icodemp > 0){
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp)); //header da empresa
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp)); //header da empresa
        }else{
            getSupportActionBar().setTitle("Light System"); //header da empresa
        }

        // Get the SupportMapFragment and request notification
        // when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                onMyMapReady(googleMap);
            }
        });
    }
    // When GoogleMap is ready.
    private void onMyMapReady(GoogleMap googleMap) {
        myMap = googleMap;
        // Set a listener for the Map loaded event.
        myMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                // Map loaded. dismiss the progress dialog.
                myProgress.dismiss();
                // Ask permissions for "Fine location"
                // Or show your location on the Map.
                askPermissionsAndShowMyLocation();
            }
        });
        myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        myMap.getUiSettings().setZoomControlsEnabled(true);

        // Check location permissions; either one is enough.
        int accessCoarsePermission
                = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int accessFinePermission
                = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (accessCoarsePermission != PackageManager.PERMISSION_GRANTED
                && accessFinePermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Enable Google Map blue dot.
        myMap.setMyLocationEnabled(true);
    }
    private void askPermissionsAndShowMyLocation()  {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int accessCoarsePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            int accessFinePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (accessCoarsePermission != PackageManager.PERMISSION_GRANTED
                    && accessFinePermission != PackageManager.PERMISSION_GRANTED )  {

                // Các quyền cần người dùng cho phép.
                String[] permissions = new String[] {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };

                // Hiển thị một dialog hỏi người dùng cho phép các quyền trên.
                ActivityCompat.requestPermissions(this, permissions,
                        REQUEST_ID_ACCESS_COURSE_FINE_LOCATION);
                return;
            }
        }

        // Hiển thị vị trí của tôi.
        this.showMyLocation();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_ACCESS_COURSE_FINE_LOCATION: {
                // Note: If request is cancelled, the result arrays are empty.
                // Permissions granted; either one is enough.
                if (grantResults.length > 1
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED )) {

                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(this, "Permissão concedida!", Toast.LENGTH_LONG);
                    toast.show();

                    this.showMyLocation();
                }
                // Cancelled or denied.
                else {

                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(this, "Permissão negada!", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            }
        }
    }
    // Find a provider to get the location.
    private String getEnabledLocationProvider() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Criteria to find location provider.
        Criteria criteria = new Criteria();

        // Returns the name of the provider that best meets the given criteria.
        // ==> "gps", "network",...
        String bestProvider = locationManager.getBestProvider(criteria, true);

        boolean enabled = bestProvider != null && locationManager.isProviderEnabled(bestProvider);

        if (!enabled) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, "Nenhum provedor de localização ativado!", Toast.LENGTH_LONG);
            toast.show();
            return null;
        }
        return bestProvider;
    }
    // Hiển thị vị trí hiện thời của thiết bị trên bản đồ.
    private void showMyLocation() {

        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        String locationProvider = this.getEnabledLocationProvider();
        if (locationProvider == null) {
            return;
        }
        // Millisecond
        final long MIN_TIME_BW_UPDATES = 1000;
        // Mét
        final float MIN_DISTANCE = 1;
        Location myLocation = null;
        try {
            // Đăng ký sự kiện thay đổi vị trí của thiết bị.
            locationManager.requestLocationUpdates(
                    locationProvider,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE,
                    this);
            // Lấy về vị trí cuối cùng đã được xác định.
            myLocation = locationManager.getLastKnownLocation(locationProvider);
        } catch (SecurityException e) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, "Erro na licalicação "+e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
            e.printStackTrace();
            return;
        }
        if (myLocation != null) {
            LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation
                    .getLongitude());

            // Di chuyển camera của Google Map đến vị trí mới.
            this.myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            // 0 - (min) -> 21 (max)
            float zoomLevel = 15;
            CameraPosition cameraPosition =
                    new CameraPosition.Builder().target(latLng).zoom(zoomLevel)
                            .bearing(90) // hướng Đông 0-360
                            .tilt(40)   // góc ngiêng mặt đất từ 0-90 góc
                            .build();
            this.myMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            //###### Thêm chỉ báo ở vị trí.
            MarkerOptions option = new MarkerOptions();
            option.title("Minha localização");
            option.snippet("....");
            option.position(latLng);

            Marker currentMarker = myMap.addMarker(option);
            currentMarker.showInfoWindow();   //### show title & snippet

        }
        else {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, "Localização não encontrada, Verifique GPS", Toast.LENGTH_LONG);
            toast.show();
        }

    }
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates requested by showMyLocation end with the screen.
        ((LocationManager) this.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onBackPressed() {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, "Pressione o botão voltar no header da aplicação.", Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if (toast != null) {
                    toast.cancel();
                }
                finish();
                break;
        }
        return true;
    }
}
