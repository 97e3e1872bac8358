// Stand-in for the QuMi ad SDK (not available here): callback for the user's points.
package com.valneno.sdkoffer;

public interface QuMiNotifier {
	void getUpdatePoints(int currentTotalPoints);

	void getUpdatePoints(int currentTotalPoints, int pointsEarned);

	void getUpdatePointsFailed(String error);
}
