/*
 * Lists the stored ovp records of one company, whose icodemp comes from the launching intent, and
 * runs the actions offered on a chosen row. Those actions are editing or creating through TypeOvp,
 * deleting with stock returned, copying into another process type, exporting a PDF to share or
 * mail, and syncing with the remote server. Row buttons and list taps write the chosen record into
 * the shared ovp field, which GeraPDF, Excluir and the confirmation dialogs read later, so a
 * selection must come before those run. Local data goes through the *DB helpers with SQL built as
 * strings, and MostraDados reloads the list after each change. Network work runs in AsyncTask
 * subclasses that call the static HTTP helpers off the UI thread and report back by toast.
 */
package com.calviria.connectmobile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.calviria.connectmobile.adapter.OvpAdapter;
import com.calviria.connectmobile.bean.Alertas;
import com.calviria.connectmobile.bean.CarregaArquivo;
import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.DetOvpDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.OvpDB;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.db.VendedoresDB;
import com.calviria.connectmobile.pojo.EntDetOvp;
import com.calviria.connectmobile.pojo.EntOvp;
import com.calviria.connectmobile.pojo.EntUsuarios;
import com.calviria.connectmobile.pojo.EntVendedores;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in instance fields rather than being passed around: the list, the company
 * code, the selected record and the last toast are read by the dialog callbacks and by the inner
 * AsyncTask classes as well.
 */
public class Ovp extends AppCompatActivity {

    EditText txtPesquisa;
    ImageView imgcons;
    RelativeLayout btnovp;
    /**
     * Replaced by a fresh list on each MostraDados call; the adapter is built on whatever list
     * this field holds at that moment.
     */
    List<EntOvp> ovps = new ArrayList<>();
    String consulta;
    /**
     * icodcli_aut and icodcond_aut are read from RegistroDB and forwarded only when a new record
     * is opened; icodemp scopes the queries, SQL strings, titles and server calls in this class.
     */
    int icodcli_aut = 0, icodcond_aut = 0, icodemp;
    TextView txtcontator;
    /**
     * Record the user last picked, set by a list tap or a row button; null until the first
     * selection, and read later by GeraPDF, Excluir, showDialogShared and the sync confirmation.
     */
    EntOvp ovp;
    /**
     * Last toast shown, kept so the next message or leaving the screen can cancel it instead of
     * stacking messages on top of each other.
     */
    Toast toast;
    OvpAdapter adapter;
    ListView lstResultados;

    /**
     * Wires the views, reads the company code, asks for storage access, loads the list once with
     * an empty filter and attaches the click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ovp);

        // Shows the back arrow; its android.R.id.home click is handled in onOptionsItemSelected,
        // which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Allow sharing file:// URIs on Android 7+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                // A failed lookup or call is only logged and the screen continues normally.
                e.printStackTrace();
            }
        }

        lstResultados = findViewById(R.id.lstResultados);
        btnovp = findViewById(R.id.btnovp);
        txtcontator = findViewById(R.id.txtcontator);
        txtPesquisa = findViewById(R.id.txtPesquisa);
        imgcons = findViewById(R.id.imgcons);

        Intent it = this.getIntent();
        // The caller must pass icodemp as a numeric string extra; a missing or non-numeric value
        // makes Integer.valueOf throw NumberFormatException and the screen fails to open.
        icodemp = Integer.valueOf(it.getStringExtra("icodemp"));

        // A positive company code puts that company's client code and trade name in the action
        // bar; zero or a negative code gets a fixed title and no subtitle.
        if (icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        } else {
            getSupportActionBar().setTitle("Acme Software");
        }

        // Runtime permission requests exist only from API 23; older versions have the permission
        // from install time, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,};
                requestPermissions(PERMISSIONS, 1000);
            }
        }

        imgcons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search box text goes to MostraDados as typed, so an empty box sends the same
                // empty filter used at start-up.
                String pesquisa = txtPesquisa.getText().toString();
                MostraDados(icodemp, pesquisa);
            }
        });

        // Both values are read before the new-record button can be pressed, since its handler
        // forwards them to TypeOvp.
        icodcli_aut = new RegistroDB(this).getIcodcli();
        icodcond_aut = new RegistroDB(this).getIcodcond();

        MostraDados(icodemp, "");

        lstResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only records the selection in the shared field; the actions themselves come from
                // the row buttons.
                ovp = (EntOvp) lstResultados.getItemAtPosition(position);
            }
        });

        btnovp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // param "0" is what this screen sends for a new record, while BtnEditar and
                // CopiaProcesso send an existing id; request code 0 brings the reply back through
                // onActivityResult.
                consulta = "ovp";
                Intent it = new Intent(Ovp.this, TypeOvp.class);
                it.putExtra("param", "0");
                it.putExtra("icodcli_aut", String.valueOf(icodcli_aut));
                it.putExtra("icodcond_aut", String.valueOf(icodcond_aut));
                it.putExtra("icodemp", String.valueOf(icodemp));
                startActivityForResult(it, 0);

            }
        });

    }

    /**
     * Reacts only to the request code listed in the switch; a denial shows a toast and closes the
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10000:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permissao concedida", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this, "Permissao não concedida", Toast.LENGTH_LONG).show();
                    this.finish();
                }
        }

    }

    /**
     * Asks a file: URLConnection for the content type, which the JDK guesses from the file name;
     * any exception is logged and null is returned.
     */
    private String getType(File file) {
        try {
            URL url = file.toURL();
            URLConnection urlConnection = url.openConnection();
            return urlConnection.getContentType();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must equal the authority of a FileProvider whose paths cover the export folder, otherwise
     * FileProvider.getUriForFile throws IllegalArgumentException in the share step of GeraPDF.
     */
    public String getFileProviderAuthority() {
        return "com.calviria.connectmobile.provider";
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent, so reaching the
     * next line means the package is present; the GET_ACTIVITIES flag only adds detail to the
     * unused result.
     */
    private static boolean isAppInstalled(final Context context, final String packageName) {

        final PackageManager packageManager = context.getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (final PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Builds an A4 PDF of the selected ovp record in the public Download folder, then either
     * shares it (whatsApp true), mails it (email true) or just reports the path. whatsApp is
     * checked first, so passing both true shares and never mails.
     */
    private void GeraPDF(Boolean whatsApp, Boolean email) {

        String titulo = "";

        // cprocesso "o", "v" or "p" (any case) picks the title word; any other value leaves titulo
        // empty, so a record with id 42 would be saved as "_000042.pdf".
        if ("o".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            titulo = "Orcamento";
        } else if ("v".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            titulo = "Venda";
        } else if ("p".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            titulo = "Pedido";
        }

        // The id is zero-padded to six digits, so a sale with id 42 becomes "Venda_000042.pdf";
        // ids above 999999 simply print all their digits.
        String nomearq = titulo+"_"+new DecimalFormat("#000000").format(ovp.getId())+".pdf";

        // Writing here needs access to shared external storage; without it openFileDescriptor
        // below throws FileNotFoundException and the export ends silently in the catch.
        String path = Environment.getExternalStorageDirectory() + "/Download/"+nomearq;

        File arq = new File(path);

        // Removes an earlier export of the same record so each run starts from a fresh file with
        // the same name.
        if (arq.exists()) {
            arq.delete();
        }
        File file = new File(path);
        // The ContentResolver accepts file: URIs, so the PDF stream is opened through a file
        // descriptor on this URI rather than through the File directly.
        Uri savedfilepath = Uri.fromFile(file);

        com.itextpdf.text.Document document = new com.itextpdf.text.Document(PageSize.A4);

        try {

            PdfPCell cell;

            // rotulo shows the local id, while rotulo1 to rotulo3 carry the type-specific wording
            // and the server number from getIcodprocesso.
            String rotulo = "Processo ID: " + new DecimalFormat("#000000").format(ovp.getId()), rotulo1 = "", rotulo2 = "", rotulo3 = "";


            // Same type test as for the file name; an unknown type leaves the three labels empty,
            // and the date and time rows then print only the values.
            if ("o".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
                rotulo1 = "Orçamento N°: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                rotulo2 = "Data do Orçamento: ";
                rotulo3 = "Hora do Orçamento: ";
            } else if ("v".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
                rotulo1 = "Venda N°: "+new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                rotulo2 = "Data da Venda: ";
                rotulo3 = "Hora da Venda: ";
            } else if ("p".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
                rotulo1 = "Pedido de Venda N°: "+new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                rotulo2 = "Data do Pedido de Venda: ";
                rotulo3 = "Hora do Pedido de Venda: ";
            }

            // Opening in "w" mode creates the file when absent; failure throws
            // FileNotFoundException, caught at the end, so the user sees no message.
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(savedfilepath, "w");
            FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

            // PdfWriter has to be attached before document.open(), otherwise nothing reaches the
            // stream.
            PdfWriter.getInstance(document, fileOutputStream);
            document.open();

            // Company trade name from EmpresaDB, upper-cased and centred as the page heading.
            Paragraph empresa = new Paragraph(new EmpresaDB(this).NomeFan(icodemp).toUpperCase(),
                    FontFactory.getFont(FontFactory.HELVETICA, 16, Font.UNDERLINE, BaseColor.RED));
            empresa.setAlignment(Element.ALIGN_CENTER);
            document.add(empresa);

            Paragraph marca = new Paragraph("ConnectMobile".toUpperCase(),
                    FontFactory.getFont(FontFactory.HELVETICA, 12, Font.NORMAL, BaseColor.LIGHT_GRAY));
            marca.setAlignment(Element.ALIGN_LEFT);
            document.add(marca);

            // Empty paragraphs act only as vertical spacers: 30 points here, 10 points after the
            // id line.
            Paragraph preface = new Paragraph();
            preface.setSpacingAfter(30);
            document.add(preface);

            Paragraph p = new Paragraph(rotulo.toUpperCase(), FontFactory.getFont(FontFactory.HELVETICA, 10, Font.BOLD, BaseColor.BLUE));
            p.setAlignment(Element.ALIGN_LEFT);
            document.add(p);

            Paragraph preface1 = new Paragraph();
            preface1.setSpacingAfter(10);
            document.add(preface1);

            // Eight columns with relative widths summing to 3.8: the description column gets
            // 1/3.8, about 26% of the page width, and each other column 0.4/3.8, about 10.5%.
            PdfPTable table = new PdfPTable(new float[]{0.4f, 0.4f, 0.4f, 1f, 0.4f, 0.4f, 0.4f, 0.4f});
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.setWidthPercentage(100);

            // Every header row spans all 8 columns with no border, so each takes a full table row
            // on its own.
            cell = new PdfPCell(new Paragraph(rotulo1, FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD, BaseColor.BLACK)));
            cell.setColspan(8);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph(rotulo2 + ovp.getDdatemi()));
            cell.setColspan(8);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph(rotulo3 + ovp.getHhorainput()));
            cell.setColspan(8);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            // RegistroDB.Utiliza_Fantasia() decides whether the client appears under its trade
            // name or its registered name.
            String nome_cli = "";
            if (new RegistroDB(this).Utiliza_Fantasia()) {
                nome_cli = ovp.getCliente().getCnomefan();
            } else {
                nome_cli = ovp.getCliente().getCnome();
            }

            // A client with a server code (icodcli above zero) shows that code; one still without
            // it shows its local id instead, both padded to six digits.
            if (ovp.getCliente().getIcodcli() > 0) {
                cell = new PdfPCell(new Paragraph("Cliente: " + new DecimalFormat("#000000").format(ovp.getCliente().getIcodcli()) + " - " + nome_cli));
            } else {
                cell = new PdfPCell(new Paragraph("Cliente: " + new DecimalFormat("#000000").format(ovp.getCliente().getId()) + " - " + nome_cli));
            }

            cell.setColspan(8);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            // The delivery date row appears only when the record has a non-empty delivery date.
            if (ovp != null) {
                if (ovp.getDdatentrega() != null) {
                    if (!"".equals(ovp.getDdatentrega())) {
                        cell = new PdfPCell(new Paragraph("Data de Entrega: " + ovp.getDdatentrega()));
                        cell.setColspan(8);
                        cell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(cell);
                    }
                }
            }

            // The seller row comes from VendedoresDB.Vendedor(), not from the record, so each PDF
            // produced here carries that same seller.
            EntVendedores vendedor = new VendedoresDB(this).Vendedor();
            cell = new PdfPCell(new Paragraph("Vendedor: " + new DecimalFormat("#000000").format(vendedor.getIcodven()) + " - " + vendedor.getCnomeven()));
            cell.setColspan(8);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            // The payment row needs a condition object whose local id is above zero; its code is
            // padded to three digits, so 7 prints as "007".
            if (ovp != null) {
                if (ovp.getCondicoes() != null) {
                    if (ovp.getCondicoes().getId() > 0) {
                        cell = new PdfPCell(new Paragraph("Forma Pagto.: " + new DecimalFormat("#000").format(ovp.getCondicoes().getIcodcond()) + " - " + ovp.getCondicoes().getCdescricao()));
                        cell.setColspan(8);
                        cell.setBorder(Rectangle.NO_BORDER);
                        table.addCell(cell);
                    }
                }
            }

            // Grey band spanning all eight columns that separates the header block from the item
            // grid.
            PdfPCell pdfPCell = new PdfPCell(new Paragraph("I T E N S"));
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setColspan(8);
            pdfPCell.setBackgroundColor(BaseColor.GRAY);
            pdfPCell.setBorder(Rectangle.NO_BORDER);
            table.addCell(pdfPCell);

            // Eight header cells, one per column, in the same order the item loop fills them;
            // adding or removing a cell here or in the loop shifts every later cell into the wrong
            // column.
            cell = new PdfPCell(new Paragraph("Código", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Código Fab.", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Localização", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Descrição", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Quantidade", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Unitário", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Desconto", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Total", FontFactory.getFont(FontFactory.HELVETICA, 6, Font.NORMAL, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            // Items are loaded by the record's local id; a null or empty result leaves only the
            // header row in the grid.
            List<EntDetOvp> itens = new DetOvpDB(this).GetDetOvps(ovp.getId());

            if (itens != null) {
                if (itens.size() > 0) {
                    for (EntDetOvp item : itens) {

                        cell = new PdfPCell(new Paragraph(item.getProduto().getCcodpro(), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK)));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);

                        cell = new PdfPCell(new Paragraph(item.getProduto().getCcodprofab(), FontFactory.getFont(FontFactory.HELVETICA, 6, Font.NORMAL, BaseColor.BLACK)));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);

                        cell = new PdfPCell(new Paragraph(item.getProduto().getCprateleira(), FontFactory.getFont(FontFactory.HELVETICA, 6, Font.NORMAL, BaseColor.BLACK)));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);

                        cell = new PdfPCell(new Paragraph(item.getProduto().getCdescricao(), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK)));
                        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                        table.addCell(cell);

                        // Quantity uses three decimals with Brazilian separators, so 1234.5 prints
                        // as "1.234,500".
                        cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.000", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                                format(item.getQqtd()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK)));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(cell);

                        // Money columns use two decimals with the same separators, so 1234.5
                        // prints as "1.234,50"; the discount column is printed in red.
                        cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                                format(item.getVuniliquido()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK)));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(cell);

                        cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                                format(item.getVdesconto()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.RED)));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(cell);

                        cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                                format(item.getVtotalliquido()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLD, BaseColor.BLACK)));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        table.addCell(cell);
                    }
                }
            }

            // Each totals row is a 7-column label plus one value cell, so the eight columns are
            // filled and the value lines up under the item Total column.
            cell = new PdfPCell(new Paragraph("Total Bruto: ", FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLD, BaseColor.BLACK)));
            cell.setColspan(7);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            // The gross total is read from the record header, not summed from the printed items.
            cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                    format(ovp.getVtotalbruto()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Desconto %: ", FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.RED)));
            cell.setColspan(7);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                    format(ovp.getPdesconto_geral()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.RED)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Desconto R$: ", FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.RED)));
            cell.setColspan(7);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                    format(ovp.getVdesconto_geral()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.RED)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            // The freight row is added only when the header freight is above zero.
            if (ovp.getVfrete() > 0) {
                cell = new PdfPCell(new Paragraph("Frete: ", FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK)));
                cell.setColspan(7);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);

                cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                        format(ovp.getVfrete()), FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK)));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            }

            // Final row: a 6-column blank, the label and the value, again eight cells in all.
            cell = new PdfPCell(new Paragraph());
            cell.setColspan(6);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);

            cell = new PdfPCell(new Paragraph("Total Líquido: ", FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // Net total printed is header net plus freight, so 100,00 net with 15,50 freight
            // prints "115,50".
            cell = new PdfPCell(new Paragraph(new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).
                    format(ovp.getVtotalliquido()+ovp.getVfrete()), FontFactory.getFont(FontFactory.HELVETICA, 10, Font.BOLD, BaseColor.BLACK)));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
            table.addCell(cell);

            // The table is added once, after every cell exists, so the whole grid is laid out in a
            // single pass.
            document.add(table);

            // Document metadata written into the PDF's information fields.
            document.addSubject("ConnectMobile");
            document.addKeywords("www.vendor.example");
            document.addCreator("Acme Software");
            document.addAuthor("Carlos Pereira");

            // Closing the document writes the rest of the PDF to the stream, so it must come
            // before the stream and the descriptor are closed.
            document.close();
            fileOutputStream.close();
            parcelFileDescriptor.close();

            // Sharing uses a content URI from FileProvider instead of the file: URI used for
            // writing.
            if (whatsApp) {

                try {

                    Uri downloadedDocument = FileProvider.getUriForFile(this, getFileProviderAuthority(), new File(path));

                    String app = "";
                    // The business variant of the app is preferred; with neither package present
                    // app stays empty, the start fails and the ActivityNotFoundException alert
                    // appears.
                    if (isAppInstalled(this, "com.whatsapp.w4b")) {
                        app = "com.whatsapp.w4b";
                    } else if (isAppInstalled(this, "com.whatsapp")) {
                        app = "com.whatsapp";
                    } else {
                        app = "";
                    }

                    try {
                        Intent it = new Intent(Intent.ACTION_MAIN);

                        // A non-empty mobile number is prefixed and suffixed into the jid extra;
                        // with none the extra is left out.
                        if (ovp.getCliente().getCfonecelular() != null) {
                            if (!"".equals(ovp.getCliente().getCfonecelular())) {
                                it.putExtra("jid", "55" + ovp.getCliente().getCfonecelular() + "@s.whatsapp.net");
                            }
                        }

                        it.putExtra(Intent.EXTRA_TEXT, "Arquivo enviado direto do ConnectMobile");
                        it.putExtra(Intent.EXTRA_STREAM, downloadedDocument);
                        it.putExtra(Intent.EXTRA_TITLE, rotulo1);
                        // setAction replaces the ACTION_MAIN given to the constructor, so the
                        // intent is sent as ACTION_SEND with the extras already set.
                        it.setAction(Intent.ACTION_SEND);
                        it.setPackage(app);
                        it.setType("application/pdf");

                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        new Alertas(this, "Whatsapp não instalado.", e.getMessage()).Show();
                    }

                } catch (Exception e) {
                    // Catches anything else in the share step, such as getUriForFile rejecting the
                    // path, and shows its message in an alert.
                    new Alertas(this, "Enviando PDF", e.getMessage()).Show();
                }

            } else if (email) {

                // The mail branch asks for a destination address in a dialog built from the
                // prompts_mail layout.
                LayoutInflater li = LayoutInflater.from(this);
                View viewDialog = li.inflate(R.layout.prompts_mail, null);
                AlertDialog.Builder alert = new AlertDialog.Builder(this);

                alert.setView(viewDialog);

                final EditText input = viewDialog.findViewById(R.id.editTextDialogUserInput);
                // The address field starts with the record's obs text when that text is non-empty.
                if (ovp.getObs() != null) {
                    if (!"".equals(ovp.getObs())) {
                        input.setText(String.valueOf(ovp.getObs()));
                    }
                }

                // Not cancelable, so only OK or Cancelar can close it.
                alert.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String destino = String.valueOf(input.getText());
                        // An empty field only shows an alert; no check is made that the text is a
                        // valid address.
                        if (input.getText() == null || "".equals(String.valueOf(input.getText()))) {
                            new Alertas(Ovp.this, "Enviar e-Mail", "e-Mail não informado.").Show();
                        } else {
                            // nomearq and path are captured by the listener, so the upload uses
                            // the file just written.
                            new SincronizaEmail(Ovp.this, nomearq, new File(path), destino).execute();
                        }
                    }
                })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alert.create().show();

            } else {
                // With neither flag set the PDF stays in Download and only its path is reported.
                new Alertas(this, "Exportação PDF", "Arquivo exportado com êxito em [" + path + "]").Show();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes header fields of one record from its detail rows in detovp, using four separate
     * updates in sequence.
     */
    private void AlteraHeader(int id) {

        String sql = "";

        // pdesconto becomes header discount over net item total times 100. Items 2 x 50 with no
        // discount and 1 x 100 less 10 give 190; a header discount of 19 gives 10.
        sql = " UPDATE ovp SET pdesconto = (SELECT (COALESCE(A.vdesconto,0) / (COALESCE(D.totalliquido,0))) * 100 ";
        sql += "                             FROM ovp A ";
        sql += "                             LEFT JOIN cadtipnf E ON E.icodtipnf = A.icodtipnf AND (E.icodemp = A.icodemp OR E.icodemp = -1) ";
        // Client, condition and invoice-type rows match either this company or rows stored with
        // icodemp -1; the client may match by server code or by local id.
        sql += "                             JOIN cadcli B ON (B.icodcli = A.icodcli OR B.id = A.id_cliente) ";
        sql += "                             AND (B.icodemp = A.icodemp OR B.icodemp = -1) ";
        sql += "                             JOIN cadcond C ON C.icodcond = A.icodcond AND (C.icodemp = A.icodemp OR C.icodemp = -1) ";
        // D is an inner join, so a record without any detovp rows yields no row and the scalar
        // subquery sets pdesconto to NULL; rows flagged bonificado 's' add nothing to the total.
        sql += "                             JOIN (SELECT id_ovp, ";
        sql += "                                          COUNT(id) AS qqtd, ";
        sql += "                                          SUM((CASE WHEN bonificado <> 's' THEN (COALESCE(vuniliquido,0)  * COALESCE(qqtd,0)) - COALESCE(vdesconto,0) ELSE 0 END)) AS totalliquido ";
        sql += "                                   FROM detovp ";
        sql += "                                   GROUP BY id_ovp) D ON D.id_ovp = A.id ";
        sql += "                             WHERE A.icodemp = " + icodemp + " ";
        sql += "                             AND A.id = " + id + " ";
        sql += "                             ) ";
        sql += " WHERE icodemp = " + icodemp + " ";
        sql += " AND id = " + id + "; ";

        new DetOvpDB(this).ExecSql(sql);

        // Freight, net weight and gross weight are plain sums over the record's items, with
        // COALESCE giving 0 when there are none.
        sql = " UPDATE ovp SET vfrete = (SELECT COALESCE(SUM(vfrete),0) ";
        sql += "                          FROM detovp ";
        sql += "                          WHERE icodemp = " + icodemp + " ";
        sql += "                          AND id_ovp = " + id + " ";
        sql += "                          ) ";
        sql += " WHERE icodemp = " + icodemp + " ";
        sql += " AND id = " + id + "; ";

        new DetOvpDB(this).ExecSql(sql);

        sql = " UPDATE ovp SET npeso =  (SELECT COALESCE(SUM(npeso),0) ";
        sql += "                          FROM detovp ";
        sql += "                          WHERE icodemp = " + icodemp + " ";
        sql += "                          AND id_ovp = " + id + " ";
        sql += "                          ) ";
        sql += " WHERE icodemp = " + icodemp + " ";
        sql += " AND id = " + id + "; ";

        new DetOvpDB(this).ExecSql(sql);

        sql = " UPDATE ovp SET npesobruto = (SELECT COALESCE(SUM(npesobruto),0) ";
        sql += "                              FROM detovp ";
        sql += "                              WHERE icodemp = " + icodemp + " ";
        sql += "                              AND id_ovp = " + id + " ";
        sql += "                              ) ";
        sql += " WHERE icodemp = " + icodemp + " ";
        sql += " AND id = " + id + "; ";

        new DetOvpDB(this).ExecSql(sql);

    }

    /**
     * Copies a record and its items into a new record of type processo stamped with the current
     * date and time, then opens it in TypeOvp.
     */
    private void CopiaProcesso(EntOvp ovp, String processo) {

        Calendar data = Calendar.getInstance();
        int ano, mes, dia, hor, min, seg;

        ano = data.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, hence the +1 below; day 5 of month index 2 becomes "05/03/"
        // followed by the four-digit year.
        mes = data.get(Calendar.MONTH);
        dia = data.get(Calendar.DAY_OF_MONTH);
        hor = data.get(Calendar.HOUR_OF_DAY);
        min = data.get(Calendar.MINUTE);
        seg = data.get(Calendar.SECOND);

        String c_dd = new DecimalFormat("#00").format(dia);
        String c_ml = new DecimalFormat("#00").format((mes + 1));
        String c_aaaa = new DecimalFormat("#0000").format(ano);
        String sql = "";


        // icodprocesso, istatus and the protocol columns are not in the column list, so the copy
        // starts without a server number or sync state.
        sql = " INSERT INTO ovp (icodemp,cprocesso,itab,ddatinput,hnorainput,ddatemi,id_cliente,icodcli,icodcond,icodtipnf,ddatentrega,cobs,pdesconto,vdesconto,npeso,npesobruto,vfrete) ";
        sql += " SELECT icodemp, ";
        sql += "        '" + processo + "', ";
        sql += "        itab, ";
        sql += "        '" + c_dd + "/" + c_ml + "/" + c_aaaa + "',";
        // Time is stored as HH:mm:ss, so 9 h 7 min 3 s becomes "09:07:03"; ddatinput and ddatemi
        // get the same dd/MM/yyyy date.
        sql += "        '" + new DecimalFormat("#00").format(hor) + ":" + new DecimalFormat("#00").format(min) + ":" + new DecimalFormat("#00").format(seg) + "',";
        sql += "        '" + new DecimalFormat("#00").format(dia) + "/" + new DecimalFormat("#00").format((mes + 1)) + "/" + new DecimalFormat("#0000").format(ano) + "',";
        sql += "        id_cliente, ";
        sql += "        icodcli, ";
        sql += "        icodcond, ";
        sql += "        icodtipnf, ";
        sql += "        ddatentrega, ";
        sql += "        cobs, ";
        sql += "        pdesconto, ";
        sql += "        vdesconto, ";
        sql += "        npeso, ";
        sql += "        npesobruto, ";
        sql += "        vfrete ";
        sql += " FROM ovp ";
        sql += " WHERE id = " + ovp.getId() + " ";

        new OvpDB(this).ExecSql(sql);

        // MaxId is read right after the insert, which assumes the new header has the highest id in
        // the table.
        int id_ovp = new OvpDB(this).MaxId();

        sql = " INSERT INTO detovp (id_ovp,itab,icodintpro,qqtd,vuniliquido,bonificado,pdesconto,vdesconto,npeso,npesobruto,vfrete) ";
        // Items point at MAX(id) of ovp, the header inserted just above, rather than at the id
        // read into id_ovp.
        sql += " SELECT (SELECT COALESCE(MAX(id),0) FROM ovp), ";
        sql += "        itab, ";
        sql += "        icodintpro, ";
        sql += "        qqtd, ";
        sql += "        vuniliquido, ";
        sql += "        bonificado, ";
        sql += "        pdesconto, ";
        sql += "        vdesconto, ";
        sql += "        npeso, ";
        sql += "        npesobruto, ";
        sql += "        vfrete ";
        sql += " FROM detovp ";
        sql += " WHERE id_ovp = " + ovp.getId() + " ";
        // Ordering by id keeps the copied items in their original sequence.
        sql += " ORDER BY id ASC ";

        new DetOvpDB(this).ExecSql(sql);

        // The editor opens on the new id, and MostraDados runs at once without waiting for the
        // editor's result.
        Intent it = new Intent(this, TypeOvp.class);
        it.putExtra("param", String.valueOf(id_ovp));
        it.putExtra("icodcli_aut", "0");
        it.putExtra("icodcond_aut", "0");
        it.putExtra("icodemp", String.valueOf(icodemp));
        startActivityForResult(it, 0);

        MostraDados(icodemp, "");

    }

    /**
     * Asks for confirmation; Sim copies, Não closes the dialog without changes.
     */
    private void ConfirmaCopia(EntOvp ovp, String processo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Atenção");
        builder.setMessage("Confirma a Cópia do processo?");

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                CopiaProcesso(ovp, processo);

            }
        });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        builder.create().show();

    }

    /**
     * Offers only the target types the current user may create, each gated by a flag equal to "s"
     * in any case.
     */
    private void DuplicarOvp(EntOvp ovp) {

        EntUsuarios usuario = new UsuariosDB(this).Usuario();
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);

        builderSingle.setTitle("Copiar para o processo");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        int lc = 0;

        if (usuario.getOrc() != null) {
            if ("s".equalsIgnoreCase(usuario.getOrc())) {
                arrayAdapter.add("Orçamento");
                lc++;
            }
        }
        if (usuario.getVen() != null) {
            if ("s".equalsIgnoreCase(usuario.getVen())) {
                arrayAdapter.add("Venda");
                lc++;
            }
        }
        if (usuario.getPed() != null) {
            if ("s".equalsIgnoreCase(usuario.getPed())) {
                arrayAdapter.add("Pedido de venda");
                lc++;
            }
        }

        // With no permitted type the dialog is never shown and nothing tells the user why.
        if (lc > 0) {

            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {

                String strName = arrayAdapter.getItem(which);

                // The chosen label is mapped back to the process codes "o", "v" or "p"; the
                // strings must match the ones added above exactly.
                if (strName.equals("Orçamento")) {
                    ConfirmaCopia(ovp, "o");
                }
                if (strName.equals("Venda")) {
                    ConfirmaCopia(ovp, "v");
                }
                if (strName.equals("Pedido de venda")) {
                    ConfirmaCopia(ovp, "p");
                }

            });

            builderSingle.show();

        }

    }


    /**
     * Layout click handler for a row button; the button's tag must hold the row position as an
     * Integer, or the cast fails.
     */
    public void BtnMais(View view) {

        int position = (int) view.getTag();
        ovp = (EntOvp) this.lstResultados.getItemAtPosition(position);

        showDialogSharedMais(ovp);

    }

    /**
     * GeraPDF reads the field ovp rather than this parameter; both are the same record because
     * BtnMais sets the field just before calling here.
     */
    private void showDialogSharedMais(EntOvp ovp) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Menu");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        arrayAdapter.add("Enviar por E-Mail");
        arrayAdapter.add("Enviar por WhatAapp");
        arrayAdapter.add("Exportar para PDF");
        arrayAdapter.add("Copiar Processo");

        builder.setAdapter(arrayAdapter, (dialog, which) -> {

            String strName = arrayAdapter.getItem(which);

            if (strName.equals("Enviar por E-Mail")) {

                // Mail needs an active connection up front; the WhatsApp and plain export choices
                // do not check.
                if (VerificaConexao()) {
                    GeraPDF(false, true);
                } else {

                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(this, "Impossível enviar email, verifique a internet.", Toast.LENGTH_LONG);
                    toast.show();
                }

            }

            if (strName.equals("Enviar por WhatAapp")) {
                GeraPDF(true, false);
            }

            if (strName.equals("Exportar para PDF")) {
                GeraPDF(false, false);
            }

            if (strName.equals("Copiar Processo")) {
                DuplicarOvp(ovp);
            }
        });

        builder.show();

    }

    /**
     * Confirms and then syncs the chosen record with the server.
     */
    public void BtnSinc(View view) {

        String titulo = "", tipo = "";

        int position = (int) view.getTag();
        ovp = (EntOvp) this.lstResultados.getItemAtPosition(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // With a server number (icodprocesso above zero) the title shows it, otherwise the local
        // id, so a sale with no server number and id 15 reads "VENDA ID. INT.: 000015".
        if ("o".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "orcamento";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "ORÇAMENTO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("ORÇAMENTO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "ORÇAMENTO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("ORÇAMENTO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        } else if ("v".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "venda";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "VENDA: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("VENDA: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "VENDA ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("VENDA ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        } else if ("p".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "pedido";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "PEDIDO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("PEDIDO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "PEDIDO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("PEDIDO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        }

        builder.setTitle(titulo);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

        builder1.setTitle(titulo);
        // tipo stays empty for an unknown process type, leaving a blank word in the message.
        builder1.setMessage("Confirma o sincronismo do " + tipo + " selecionado?");

        builder1.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Reads the field at click time, passing the record's type and local id to
                // Syncprocessos.
                Syncprocessos(ovp.getCprocesso(), ovp.getId());

            }
        });

        builder1.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        builder1.create().show();

    }

    /**
     * Opens TypeOvp on the selected record's id; the result returns through onActivityResult.
     */
    public void BtnEditar(View view) {

        int position = (int) view.getTag();
        ovp = (EntOvp) this.lstResultados.getItemAtPosition(position);

        consulta = "ovp";

        Intent it = new Intent(this, TypeOvp.class);
        it.putExtra("param", String.valueOf(ovp.getId()));
        it.putExtra("icodcli_aut", "0");
        it.putExtra("icodcond_aut", "0");
        it.putExtra("icodemp", String.valueOf(icodemp));
        startActivityForResult(it, 0);

    }

    /**
     * Same title building as BtnSinc, followed by a confirmation before Excluir deletes the
     * selected record.
     */
    public void BtnExclui(View v) {

        String titulo = "", tipo = "";

        int position = (int) v.getTag();
        ovp = (EntOvp) this.lstResultados.getItemAtPosition(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if ("o".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "orcamento";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "ORÇAMENTO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("ORÇAMENTO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "ORÇAMENTO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("ORÇAMENTO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        } else if ("v".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "venda";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "VENDA: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("VENDA: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "VENDA ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("VENDA ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        } else if ("p".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "pedido";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "PEDIDO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("PEDIDO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "PEDIDO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("PEDIDO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        }

        builder.setTitle(titulo);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

        builder1.setTitle(titulo);
        builder1.setMessage("Confirma e exclusão do " + tipo + " selecionado?");

        builder1.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Excluir();

            }
        });

        builder1.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        builder1.create().show();

    }

    /**
     * Only updates the selection; nothing else happens on this button.
     */
    public void BtnView(View v) {

        int position = (int) v.getTag();
        ovp = (EntOvp) this.lstResultados.getItemAtPosition(position);

    }

    /**
     * Deletes the selected record after putting its item quantities back into stock, then reloads
     * the list.
     */
    private void Excluir() {

        // Items are read first because the detail delete below removes them, and the stock step
        // needs their quantities.
        List<EntDetOvp> detovps = new DetOvpDB(this).GetDetOvps(ovp.getId());

        // Return the items' quantities to stock before deleting
        for (EntDetOvp detovp : detovps) {

            // Adds each item's quantity back to the product in this company; a NULL stock counts
            // as 0, so stock 5 with quantity 2 becomes 7.
            String sql = "UPDATE cadpro SET qestoque = COALESCE(qestoque,0) + " + detovp.getQqtd() + " ";
            sql += "WHERE icodintpro = " + detovp.getProduto().getIcodintpro() + " ";
            sql += "AND icodemp = " + icodemp;

            new OvpDB(this).ExecSql(sql);

        }

        // Details are removed before the header, then the header itself by company and id.
        new DetOvpDB(this).Excluir(ovp.getId(), 0);
        new OvpDB(this).Excluir(false, icodemp, ovp.getId());

        MostraDados(icodemp, "");


    }


    /**
     * Builds a per-record menu for the selected record, titled the same way as BtnSinc.
     */
    public void showDialogShared() {

        String titulo = "", tipo = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if ("o".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "orcamento";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "ORÇAMENTO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("ORÇAMENTO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "ORÇAMENTO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("ORÇAMENTO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        } else if ("v".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "venda";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "VENDA: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("VENDA: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "VENDA ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("VENDA ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        } else if ("p".equalsIgnoreCase(String.valueOf(ovp.getCprocesso()))) {
            tipo = "pedido";
            if (ovp.getIcodprocesso() > 0) {
                titulo = "PEDIDO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso());
                builder.setTitle("PEDIDO: " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            } else {
                titulo = "PEDIDO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId());
                builder.setTitle("PEDIDO ID. INT.: " + new DecimalFormat("#000000").format(ovp.getId()));
            }
        }

        builder.setTitle(titulo);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);

        // A record with a server reply stored in protocolo_ret gets only "Visualizar"; others get
        // "Sincronizar", "Editar" and "Excluir".
        if (!"".equalsIgnoreCase(String.valueOf(ovp.getProtocolo_ret()))) {
            arrayAdapter.add("Visualizar");
        } else {
            arrayAdapter.add("Sincronizar");
            arrayAdapter.add("Editar");
            arrayAdapter.add("Excluir");
        }

        // Copies made so the lambda below can capture values that are effectively final.
        String finalTitulo = titulo;
        String finalTipo = tipo;
        builder.setAdapter(arrayAdapter, (dialog, which) -> {

            String strName = arrayAdapter.getItem(which);

            if (strName.equals("Visualizar")) {

            }

            if (strName.equals("Sincronizar")) {

            }

            if (strName.equals("Editar")) {


            }

            // Excluir asks again, using the captured title and type, before deleting the selected
            // record.
            if (strName.equals("Excluir")) {

                AlertDialog.Builder builder0 = new AlertDialog.Builder(this);

                builder0.setTitle(finalTitulo);
                builder0.setMessage("Confirma e exclusão do " + finalTipo + " selecionado?");

                builder0.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Excluir();

                    }
                });

                builder0.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                builder0.create().show();

            }


        });

        builder.show();

    }

    /**
     * Refreshes the list only when resultCode is greater than zero; RESULT_CANCELED is 0 and
     * RESULT_OK is -1, so neither triggers a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode > 0) {
            MostraDados(icodemp, "");

        }

    }

    /**
     * Cancels a pending toast so it does not stay on screen after the activity closes.
     */
    @Override
    public void onBackPressed() {

        if (toast != null) {
            toast.cancel();
        }

        this.finish();

    }

    /**
     * Returns true for every item, marking each as handled, though only the home arrow does
     * anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            if (toast != null) {
                toast.cancel();
            }

            this.finish();
        }

        return true;

    }


    /**
     * Reloads the records of company emp matching filtro, builds a new adapter on the new list and
     * updates the record counter.
     */
    private void MostraDados(int emp, String filtro) {
        try {

            // Clears the list the current adapter still points at before the field is swapped for
            // the new one.
            ovps.clear();

            ovps = new OvpDB(this).GetOvps(false, emp, 0, filtro);

            adapter = new OvpAdapter(this, R.layout.lista_ovp, ovps);

            lstResultados.setAdapter(adapter);

            if (adapter != null) {
                if (adapter.getCount() > 0) {
                    // A non-empty result reads, for example, "12 Registros"; an empty one reads "0
                    // - Registros".
                    txtcontator.setText(adapter.getCount() + " Registros");
                } else {
                    txtcontator.setText("0 - Registros");
                }
            } else {
                txtcontator.setText("0 - Registros");
            }

        } catch (Exception e) {
            // Any database or adapter error is shown in an alert instead of crashing the screen.
            new Alertas(this, "Erro:", e.getMessage()).Show();
        }
    }

    /**
     * Treats the device as online only when an active network exists and reports both available
     * and connected.
     */
    public boolean VerificaConexao() {
        boolean conectado;
        ConnectivityManager conectivtyManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conectivtyManager.getActiveNetworkInfo() != null
                && conectivtyManager.getActiveNetworkInfo().isAvailable()
                && conectivtyManager.getActiveNetworkInfo().isConnected()) {
            conectado = true;
        } else {
            conectado = false;
        }
        return conectado;
    }


// WEB


    public static StringBuilder GetOvpServidor(String id) {

        // Blocking GET for one record's protocol id; being network I/O it must run off the main
        // thread, which is why ConsultaOvp calls it from doInBackground.
        StringBuilder resposta = null;

        try {

            String request = "/Ovp";
            String request1 = "/" + id + "/";
            String remoteServer;

                // The server base is fixed here; the request path is /Ovp/ followed by the id and
                // a trailing slash.
                remoteServer = "http://server.example:8080/WebConnectMobile-2307c0/webresources" + request + request1;

            URL url = new URL(remoteServer);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            // Both timeouts are 10000 ms, so a silent server fails after about 10 seconds with an
            // IOException and null is returned.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.connect();
            InputStream in;
            // Status codes below 400 read the normal body, higher ones the error body, so the
            // caller receives the server's error text as the response.
            if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                in = conn.getInputStream();
            } else {
                in = conn.getErrorStream();
            }

            // On MalformedURLException or IOException resposta stays null, which ConsultaOvp
            // treats as a server error.
            resposta = Funcoes.converterInputStreamToString(in);

            in.close();
            conn.disconnect();

        } catch (MalformedURLException murle) {
            murle.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return resposta;

    }

    /**
     * Runs a status query and then an upload for one record, but only with a connection; otherwise
     * a toast reports the error.
     */
    public void Syncprocessos(String proc, int id) {

        if (VerificaConexao()) {

            // AsyncTask.execute uses a serial executor, so ConsultaOvp finishes before
            // SincronizaOvp starts.
            new ConsultaOvp(this, proc, id).execute();

            new SincronizaOvp(this, proc, id).execute();

        } else {

            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * PUTs the builder's text as UTF-8 with an application/xml content type to /Ovp/ and returns
     * the response body.
     */
    public static StringBuilder PutOvpServidor(StringBuilder json) {

        StringBuilder resposta = null;
        HttpURLConnection conn;
        InputStream in;

        try {

            String request = "/Ovp";
            String remoteServer;

                remoteServer = "http://server.example:8080/WebConnectMobile-2307c0/webresources" + request + "/";

            URL url = new URL(remoteServer);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/xml");
            conn.setRequestMethod("PUT");
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.connect();

            // Try-with-resources closes the request body before the response is read, which ends
            // the upload.
            try (OutputStream os1 = conn.getOutputStream()) {
                byte[] input = json.toString().getBytes("utf-8");
                os1.write(input, 0, input.length);
            }

            in = conn.getInputStream();

            // For a status of 400 or more getInputStream throws an IOException, so the method
            // returns null instead of an error body.
            resposta = Funcoes.converterInputStreamToString(in);

            conn.disconnect();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return resposta;

    }

    /**
     * Same as PutOvpServidor but sends a POST to the full URL passed in, which SincronizaOvpRouter
     * takes from RegistroDB.getRouter().
     */
    public static StringBuilder PutOvpServidorRouter(StringBuilder json, String url_r) {

        StringBuilder resposta = null;
        HttpURLConnection conn;
        InputStream in;

        try {

            URL url = new URL(url_r);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/xml");
            conn.setRequestMethod("POST");
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.connect();

            try (OutputStream os1 = conn.getOutputStream()) {
                byte[] input = json.toString().getBytes("utf-8");
                os1.write(input, 0, input.length);
            }

            in = conn.getInputStream();

            resposta = Funcoes.converterInputStreamToString(in);

            conn.disconnect();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return resposta;

    }

    /**
     * Uploads the PDF as multipart form data to the mail endpoint, with this company's client code
     * and the destination in the query string.
     */
    public StringBuilder PutMailServidor(String nomearq, File arq, String destino) {

        StringBuilder resposta = null;

        try {

            String remoteServer = "http://server.example:8080/WebConnectMobile-2307c0/mail.jsp?id=" + new EmpresaDB(this).IcodCliEmp(icodemp)+"&dest="+destino;

            try {
                // CarregaArquivo builds the multipart request; headers and plain form fields are
                // added before the file part, and finish() sends it and returns the server reply.
                CarregaArquivo multipart = new CarregaArquivo(remoteServer, "UTF-8");
                multipart.addHeaderField("User-Agent", "CodeJava");
                multipart.addHeaderField("Test-Header", "Header-Value");

                multipart.addFormField("description", "Cool Pictures");
                multipart.addFormField("keywords", "Java,upload,Spring");

                multipart.addFilePart("fileUpload", arq);

                resposta = new StringBuilder(multipart.finish());
            } catch (IOException ex) {
                System.out.println(ex);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return resposta;

    }

    /**
     * Runs PutMailServidor in the background behind a progress dialog and reports success or
     * failure by toast.
     */
    public class SincronizaEmail extends AsyncTask<Void, Void, String> {

        Context context;
        String nomearquivo, destino;
        File arquivo;
        private final ProgressDialog myProgress;

        public SincronizaEmail(Context context, String nomearquivo, File arquivo, String destino) {
            this.context = context;
            this.nomearquivo = nomearquivo;
            this.arquivo = arquivo;
            this.destino = destino;
            // The dialog is shown from the constructor, so the task must be created on the UI
            // thread.
            myProgress = new ProgressDialog(this.context);
            myProgress.setTitle("Enviando email...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setCancelable(false);
            myProgress.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                StringBuilder response = PutMailServidor(nomearquivo,arquivo,destino);

                // Any non-empty reply counts as success and returns null; null, an empty reply or
                // an exception returns the error text.
                if (response != null) {
                    if ("".equals(response.toString()) == false) {
                        if (response.toString().length() > 0) {
                            return null;
                        }
                    }
                }

            } catch (Exception ex) {
            }
            return "Erro ao enviar email.";
        }

        @Override
        protected void onPostExecute(String result) {

            // The list is reloaded before the toast whether the upload worked or not.
            MostraDados(icodemp, "");
            myProgress.dismiss();

            if (result != null) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "Email enviado ao servidor com sucesso!", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Upload loop identical to SincronizaOvp but sending each record through PutOvpServidorRouter
     * to the router URL.
     */
    public class SincronizaOvpRouter extends AsyncTask<Void, Void, String> {

        Context context;
        String proc;
        int id;
        private final ProgressDialog myProgress;

        public SincronizaOvpRouter(Context context, String proc, int id) {
            this.context = context;
            this.proc = proc;
            this.id = id;
            myProgress = new ProgressDialog(this.context);
            myProgress.setTitle("Sincronizando processos...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setCancelable(false);
            myProgress.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                StringBuilder json = new StringBuilder();
                StringBuilder response = new StringBuilder();
                json.setLength(0);
                response.setLength(0);

                EntUsuarios user = new UsuariosDB(context).Usuario();

                EntVendedores vendedor = new VendedoresDB(context).Vendedor();

                List<EntOvp> lista = new OvpDB(context).GetOvpsPut(proc, id, icodemp);

                for (EntOvp ovp : lista) {

                    response.setLength(0);
                    json = Funcoes.getXmlOvp(ovp, icodemp, context);

                    if (json.toString().length() > 0) {

                        // The router URL is read from RegistroDB for each record.
                        response = PutOvpServidorRouter(json, new RegistroDB(context).getRouter());

                        if (response != null) {
                            if ("".equals(response.toString()) == false) {
                                if (response.toString().length() >= 20) {
                                    try {

                                        new OvpDB(context).ExecSql(
                                                "UPDATE ovp SET protocolo_ret = '" + response.toString().replace("'", "''") + "' WHERE id = " + ovp.getId()
                                        );

                                    } catch (Exception ex) {
                                        return "Erro ao gravar retornos de processo.";
                                    }
                                }
                            }
                        } else {
                            return "Erro ao consultar servidor.";
                        }

                    }
                }

            } catch (Exception ex) {
                return "Erro ao enviar processos.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            MostraDados(icodemp, "");
            myProgress.dismiss();

            if (result != null) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "Sincronismo de processos concluido!", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Uploads the records GetOvpsPut returns for this type, id and company, storing each server
     * protocol in protocolo_ret.
     */
    public class SincronizaOvp extends AsyncTask<Void, Void, String> {

        Context context;
        String proc;
        int id;
        private final ProgressDialog myProgress;

        public SincronizaOvp(Context context, String proc, int id) {
            this.context = context;
            this.proc = proc;
            this.id = id;
            myProgress = new ProgressDialog(this.context);
            myProgress.setTitle("Sincronizando processos...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setCancelable(false);
            myProgress.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                StringBuilder json = new StringBuilder();
                StringBuilder response = new StringBuilder();
                json.setLength(0);
                response.setLength(0);

                EntUsuarios user = new UsuariosDB(context).Usuario();

                EntVendedores vendedor = new VendedoresDB(context).Vendedor();

                // The selection of records to send is made by GetOvpsPut from proc, id and
                // icodemp.
                List<EntOvp> lista = new OvpDB(context).GetOvpsPut(proc, id, icodemp);

                for (EntOvp ovp : lista) {

                    response.setLength(0);
                    // Funcoes.getXmlOvp builds the body; an empty result skips that record without
                    // sending.
                    json = Funcoes.getXmlOvp(ovp, icodemp, context);

                    if (json.toString().length() > 0) {

                        response = PutOvpServidor(json);

                        if (response != null) {
                            if ("".equals(response.toString()) == false) {
                                // Only replies of 20 or more characters are stored as the
                                // protocol; shorter non-empty replies are ignored and the loop
                                // moves on.
                                if (response.toString().length() >= 20) {
                                    try {

                                        // Single quotes in the reply are doubled to fit inside the
                                        // SQL literal, so a'b is stored as a''b.
                                        new OvpDB(context).ExecSql(
                                                "UPDATE ovp SET protocolo_ret = '" + response.toString().replace("'", "''") + "' WHERE id = " + ovp.getId()
                                        );

                                    } catch (Exception ex) {
                                        return "Erro ao gravar retornos de processo.";
                                    }
                                }
                            }
                        } else {
                            // A null response stops the loop, so later records in the list are not
                            // sent in this run.
                            return "Erro ao consultar servidor.";
                        }

                    }
                }

            } catch (Exception ex) {
                // Any other exception in the loop ends it with a generic upload error.
                return "Erro ao enviar processos.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Reload and dismiss run on the UI thread in onPostExecute, whatever the result.
            MostraDados(icodemp, "");
            myProgress.dismiss();

            if (result != null) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "Sincronismo de processos concluido!", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Polls the server for each record returned by GetOvpsGet and writes the returned status,
     * server number, protocol and client code back into ovp and cadcli.
     */
    public class ConsultaOvp extends AsyncTask<Void, Void, String> {

        Context context;
        String proc;
        int id;
        private final ProgressDialog myProgress;

        public ConsultaOvp(Context context, String proc, int id) {
            this.context = context;
            this.proc = proc;
            this.id = id;
            myProgress = new ProgressDialog(this.context);
            myProgress.setTitle("Consultando processos...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setCancelable(false);
            myProgress.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                StringBuilder response = new StringBuilder();
                response.setLength(0);

                // The records to query are chosen by GetOvpsGet from proc, id and icodemp.
                List<EntOvp> lista = new OvpDB(context).GetOvpsGet(proc, id, icodemp);

                for (EntOvp ovp : lista) {

                    response.setLength(0);

                    // Each record is looked up by its stored send protocol, protocolo_env.
                    response = GetOvpServidor(ovp.getProtocolo_env());

                    if (response != null) {
                        if ("".equals(response.toString()) == false) {

                            String protocolo = "";
                            String situacao = "";
                            int cliente = 0;
                            int icodprocesso = 0;
                            int icodstatus = 0;

                            // Reply format: icodprocesso|istatus|protocolo|situacao|icodcli|
                            int posicao = response.toString().indexOf("|");
                            // A reply of "123|4|P|s|77|" yields icodprocesso 123, status 4,
                            // protocol "P", situacao "s" and client 77; each field read is
                            // followed by deleting it and its pipe from the front of the buffer.
                            if (posicao > 0) {
                                // A non-numeric field makes Integer.valueOf throw, which ends the
                                // task with the generic query error.
                                icodprocesso = ("".equals(response.substring(0, posicao)) == false) ? Integer.valueOf(response.substring(0, posicao)) : 0;
                                posicao++;
                                response.delete(0, posicao);

                                posicao = response.toString().indexOf("|");
                                // A field that is empty or missing gives 0 or an empty string;
                                // when no pipe remains, posicao becomes 0 after the increment and
                                // the delete removes nothing.
                                icodstatus = (posicao > 0 && "".equals(response.substring(0, posicao)) == false) ? Integer.valueOf(response.substring(0, posicao)) : 0;
                                posicao++;
                                response.delete(0, posicao);

                                posicao = response.toString().indexOf("|");
                                protocolo = (posicao > 0 && "".equals(response.substring(0, posicao)) == false) ? response.substring(0, posicao) : "";
                                posicao++;
                                response.delete(0, posicao);

                                posicao = response.toString().indexOf("|");
                                situacao = (posicao > 0 && "".equals(response.substring(0, posicao)) == false) ? response.substring(0, posicao) : "";
                                posicao++;
                                response.delete(0, posicao);

                                posicao = response.toString().indexOf("|");
                                // The client field is read only if a pipe follows it, so without
                                // the trailing pipe cliente stays 0.
                                cliente = (posicao > 0 && "".equals(response.substring(0, posicao)) == false) ? Integer.valueOf(response.substring(0, posicao)) : 0;

                            } else {
                                // A reply with no pipe, or starting with one, is only tested for
                                // the letter "n", which marks the record as rejected.
                                if (response.toString().contains("n")) {
                                    situacao = "n";
                                }
                            }

                            if (situacao != null) {
                                // "n" clears the server number, status and reply protocol, so the
                                // record shows as not synced again.
                                if ("n".equalsIgnoreCase(situacao)) {

                                    try {

                                        new OvpDB(context).ExecSql(
                                                "UPDATE ovp SET protocolo_ret = NULL, icodprocesso = NULL, istatus = NULL WHERE protocolo_env = '" + ovp.getProtocolo_env() + "' "
                                        );

                                    } catch (Exception ex) {
                                        return "Erro ao gravar retornos de processo.";
                                    }

                                } else if ("s".equalsIgnoreCase(situacao)) {

                                    // "s" writes anything only when the reply carried a server
                                    // number or a status above zero.
                                    if (icodprocesso > 0 || icodstatus > 0) {

                                        try {

                                            // The client update must come first: its subquery
                                            // finds the client through ovp.id_cliente, which the
                                            // ovp update below sets to NULL; a client already
                                            // holding a server code is left unchanged.
                                            if (cliente > 0) {

                                                new ClientesDB(context).ExecSql(
                                                        "UPDATE cadcli SET icodcli = " + cliente + " "
                                                        + "WHERE id = (SELECT id_cliente FROM ovp WHERE protocolo_env = '" + ovp.getProtocolo_env() + "') AND COALESCE(icodcli,0) = 0 "
                                                );

                                            }

                                            if ("".equals(protocolo) == false) {

                                                // As in the upload tasks, only a protocol of 20 or
                                                // more characters is stored; a shorter one is
                                                // handled like an empty protocol.
                                                if (protocolo.length() >= 20) {

                                                    if (cliente > 0) {

                                                        // A known server client code replaces the local
                                                        // client link on the record, setting icodcli and
                                                        // clearing id_cliente.
                                                        new OvpDB(context).ExecSql(
                                                                "UPDATE ovp SET icodcli = " + cliente + ", id_cliente = NULL, protocolo_ret = '" + protocolo.replace("'", "''") + "', icodprocesso = " + icodprocesso + ", istatus = " + icodstatus + " "
                                                                + "WHERE protocolo_env = '" + ovp.getProtocolo_env() + "' "
                                                        );

                                                    } else {

                                                        new OvpDB(context).ExecSql(
                                                                "UPDATE ovp SET protocolo_ret = '" + protocolo.replace("'", "''") + "', icodprocesso = " + icodprocesso + ", istatus = " + icodstatus + " "
                                                                + "WHERE protocolo_env = '" + ovp.getProtocolo_env() + "' "
                                                        );

                                                    }

                                                } else {

                                                    if (cliente > 0) {

                                                        new OvpDB(context).ExecSql(
                                                                "UPDATE ovp SET icodcli = " + cliente + ", id_cliente = NULL, icodprocesso = " + icodprocesso + ", istatus = " + icodstatus + " "
                                                                + "WHERE protocolo_env = '" + ovp.getProtocolo_env() + "' "
                                                        );

                                                    } else {

                                                        new OvpDB(context).ExecSql(
                                                                "UPDATE ovp SET icodprocesso = " + icodprocesso + ", istatus = " + icodstatus + " "
                                                                + "WHERE protocolo_env = '" + ovp.getProtocolo_env() + "' "
                                                        );

                                                    }

                                                }

                                            } else {

                                                if (cliente > 0) {

                                                    new OvpDB(context).ExecSql(
                                                            "UPDATE ovp SET icodcli = " + cliente + ", id_cliente = NULL, icodprocesso = " + icodprocesso + ", istatus = " + icodstatus + " "
                                                            + "WHERE protocolo_env = '" + ovp.getProtocolo_env() + "' "
                                                    );

                                                } else {

                                                    new OvpDB(context).ExecSql(
                                                            "UPDATE ovp SET icodprocesso = " + icodprocesso + ", istatus = " + icodstatus + " "
                                                            + "WHERE protocolo_env = '" + ovp.getProtocolo_env() + "' "
                                                    );

                                                }

                                            }

                                        } catch (Exception ex) {
                                            return "Erro ao gravar retornos de processo.";
                                        }

                                    }
                                }
                            }

                        }
                    } else {
                        // A null reply ends the loop with a server error, so later records are not
                        // queried in this run.
                        return "Erro ao consultar servidor.";
                    }

                }

            } catch (Exception ex) {
                // Parse errors and unexpected exceptions end the task with the generic query
                // error.
                return "Erro ao consultar processos.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // The list is refreshed so any new server numbers and statuses appear right away.
            MostraDados(icodemp, "");
            myProgress.dismiss();

            if (result != null) {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(context, "Consulta de processos concluido!", Toast.LENGTH_LONG).show();

        }

    }

}
