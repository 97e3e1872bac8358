/*
 * Shows one image whose URL arrives in the launching intent's "IMGURL" extra. A DownloadImageTask
 * fetches it while the progress bar is visible, and a touch listener drives panning and pinch zoom
 * through the matrix, point and scale fields.
 */
package cn.jalmeria.zstar;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ShowPicActivity extends ZBaseActivity{
	private String imageUrl = "";
	ImageView imageView;
	ProgressBar progressBar;
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float startDistance;
	Matrix matrix = new Matrix();
	float minScaleY;
	int touchMode = 0;
	boolean isZooming = false;
	float pinchScale;
	float scaleX;
	float scaleY;
	float minScaleX;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpic);
		// Precondition: the intent must carry extras, because getExtras() returns null otherwise
		// and the next line dereferences it.
		Bundle bundle = getIntent().getExtras();
		imageUrl = bundle.getString("IMGURL");
		progressBar = (ProgressBar) findViewById(R.id.mProgress);
		imageView = (ImageView) findViewById(R.id.imgUrl);
		// MATRIX scale type makes the image's placement come entirely from the Matrix that the
		// touch listener applies.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		DownloadImageTask task = new DownloadImageTask(this);
		task.execute(new String[] { imageUrl });
		progressBar.setVisibility(View.VISIBLE);
		imageView.setOnTouchListener(new ImageTouchListener(this));
	}
}
