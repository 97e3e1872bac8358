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
	Matrix drawMatrix = new Matrix();
	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();
	float startDistance;
	Matrix savedMatrix = new Matrix();
	float scaleValue;
	int touchMode = 0;
	boolean isZooming = false;
	float startX;
	float startY;
	float dragX;
	float dragY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpic);
		Bundle bundle = getIntent().getExtras();
		// Requires the "IMGURL" extra; a launch without extras throws a NullPointerException here.
		imageUrl = bundle.getString("IMGURL");
		progressBar = (ProgressBar) findViewById(R.id.mProgress);
		imageView = (ImageView) findViewById(R.id.imgUrl);
		// MATRIX scale type lets the touch listener pan and zoom through the image matrix.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		DownloadImageTask task = new DownloadImageTask(this);
		task.execute(new String[] { imageUrl });
		progressBar.setVisibility(View.VISIBLE);
		imageView.setOnTouchListener(new ImageTouchListener(this));
	}
}
