/*
 * The Potpis view turns each finger stroke into part of one Path and sets potpisano once a stroke
 * has drawn a line; clear resets both. spremiPotpis reads that flag and refuses to save an empty
 * field. Otherwise it renders the whole view into a bitmap, hands it to ImageSaver and finishes
 * with RESULT_OK. Back and the home arrow finish without setting a result.
 */
package hr.torvatra.cakom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hr.torvatra.cakom.models.ImageSaver;
import hr.torvatra.cakom.util.Poruke;
import hr.torvatra.cakom.util.Utility;

/**
 * The user signs with a finger on a white field. "Spremi" stores the signature as an image in the
 * app's "images" folder through ImageSaver and returns its file name in the extra "StoredPath"
 * (ZahtjevFormaActivity loads it from there); "Obriši" clears the field.
 */
public class PotpisActivity extends AppCompatActivity implements View.OnClickListener {

    // naziv datoteke potpisa u mapi "images"; novi potpis zamjenjuje prethodni
    static final String NAZIV_POTPISA = "potpis.jpg";
    Context context;
    Utility utility;
    Poruke poruke;
    LinearLayout mContent;
    /**
     * The drawing view fills mContent, so its size is the saved image's size.
     */
    Potpis mSignature;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_potpis);
        context = this;
        utility = new Utility();
        poruke = new Poruke();
        utility.windSetup(context, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.kiwi_700));
        toolbar.setTitleTextColor(getResources().getColor(R.color.zelena_900));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // polje za potpis na bijeloj podlozi
        mContent = findViewById(R.id.canvasLayout);
        mSignature = new Potpis(context);
        mSignature.setBackgroundColor(Color.WHITE);
        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btnSpremi = findViewById(R.id.btnSpremi);
        btnSpremi.setOnClickListener(this);
        Button btnObrisi = findViewById(R.id.btnObrisi);
        btnObrisi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSpremi:
                spremiPotpis();
                break;
            case R.id.btnObrisi:
                mSignature.clear();
                break;
            default:
                break;
        }
    }

    // snimi potpis i vrati naziv datoteke pozivatelju
    void spremiPotpis() {
        // With no stroke drawn, nothing is saved and the activity stays open after showing message
        // 38.
        if (!mSignature.potpisano) {
            utility.infoConfirmWithoutFinish(context, poruke.getMessage(1), poruke.getMessage(38));
            return;
        }
        // Width and height come from the laid-out view, so the image matches the field on screen;
        // RGB_565 has no alpha, which fits the opaque white background.
        bitmap = Bitmap.createBitmap(mSignature.getWidth(), mSignature.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the white background and then onDraw's path, so the image is black strokes
        // on white.
        mSignature.draw(canvas);
        new ImageSaver(context).
                setFileName(NAZIV_POTPISA).
                setDirectoryName("images").
                save(bitmap);

        Intent intent = new Intent();
        // Only the file name is returned, so the caller must look it up in the same "images"
        // folder.
        intent.putExtra("StoredPath", NAZIV_POTPISA);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // opcija back
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the finger's path in black on the view's background.
     */
    class Potpis extends View {
        private final Paint paint = new Paint();
        private final Path path = new Path();
        /**
         * Set by any stroke that reaches MOVE or UP and cleared only by clear; spremiPotpis reads
         * it.
         */
        boolean potpisano = false;

        Potpis(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The width is in pixels; round caps and joins make a single tap show as a dot.
            paint.setStrokeWidth(5f);
        }

        void clear() {
            path.reset();
            potpisano = false;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // moveTo starts a new subpath, so separate strokes are not joined by a line;
                    // returning true here is what makes the view receive the following MOVE and
                    // UP.
                    path.moveTo(eventX, eventY);
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // One MOVE event can batch several earlier points, and adding them all keeps
                    // fast strokes curved instead of cut into straight chords; for example, a MOVE
                    // with 3 historical points adds 4 segments.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(eventX, eventY);
                    // A tap, DOWN then UP at one point, also counts and adds a zero-length line.
                    potpisano = true;
                    break;
                default:
                    // getAction is not masked, so other actions, such as a cancel or a second
                    // finger, leave the path as it is and skip the redraw.
                    return false;
            }
            // Redraws so the new segments appear at once.
            invalidate();
            return true;
        }
    }
}
