/*
 * Draws an outline around the first entry of CameraActivity.detectedFaces while setHaveFace(true)
 * is in effect, scaling its -1000..1000 coordinates to view pixels. Both branches of onDraw call
 * invalidate, so the view keeps redrawing and picks up new face positions.
 */
package com.prirara.voicecamera.camera.face.tracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.prirara.voicecamera.activities.CameraActivity;

public class DrawingView extends View {
	boolean haveFace = false;
	Paint drawingPaint = new Paint();

	public DrawingView(Context context) {
		super(context);
		drawingPaint.setColor(Color.GREEN);
		drawingPaint.setStyle(Paint.Style.STROKE);
		drawingPaint.setStrokeWidth(1);		
	}

	public void setHaveFace(boolean h) {
		haveFace = h;
	}	//setHaveFace

	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		if (haveFace) {
			int canvasWidth = this.getWidth();
			int canvasHeight = this.getHeight();

			// Face coordinates run from -1000 to 1000; map them onto the view
			int topLeftX = CameraActivity.detectedFaces[0].rect.left;
			int topLeftY = CameraActivity.detectedFaces[0].rect.top;
			int bottomRightX = CameraActivity.detectedFaces[0].rect.right;
			int bottomRightY = CameraActivity.detectedFaces[0].rect.bottom;
			// The math is integer. With a width of 1080, a left of -500 gives 500*1080/2000 = 270,
			// minus 20 = 250. A right of 500 gives 810, plus 100 = 910, so the box is widened,
			// more on the right.
			canvas.drawRect(((topLeftX + 1000) * canvasWidth / 2000) - 20,
					(topLeftY + 1000) * canvasHeight / 2000,
					((bottomRightX + 1000) * canvasWidth / 2000) + 100,
					(bottomRightY + 1000) * canvasHeight / 2000, drawingPaint);

			invalidate();
		} else {
			canvas.drawColor(Color.TRANSPARENT);
			invalidate();


		}
	}	//onDraw	

}	//DrawingView Class
