/*
 * Full-screen dialog listing entries parsed with SAX from the bundled asset softs.xml.
 * SoftXmlHandler gathers the entries, the adapter shows them, and a row tap goes to
 * SoftMarketClickListener.
 */
package cn.jalmeria.zstar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ZMoreSofts extends Dialog{
	Activity ownerActivity;
	private Button backButton;
	private ListView listView;
	private SoftAdapter adapter;
	private SoftParser softsData;
	List softs;
	public ZMoreSofts(Activity activity) {
		super(activity,R.style.dialog);
		ownerActivity = activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zmoresofts);
		getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// FILL_PARENT on both dimensions makes the dialog cover the whole window, with a custom
		// animation style.
		p.width = WindowManager.LayoutParams.FILL_PARENT;
		p.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(p);
		getWindow().setWindowAnimations(R.style.mystyle);
		backButton = (Button)findViewById(R.id.topbar_back);
		backButton.setOnClickListener(new SoftsDismissClickListener(this));
		listView = (ListView)findViewById(R.id.mDatas);
		adapter = new SoftAdapter(this,ownerActivity);
		listView.setAdapter(adapter);
		// Try-with-resources closes the asset stream even if parsing fails. Any exception is
		// swallowed, and softs then stays null when it is handed to the adapter.
		try (InputStream inStream = ownerActivity.getAssets().open("softs.xml")) {
			softsData = new SoftParser();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser report local element names to the handler's
			// callbacks.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			SoftXmlHandler handler = new SoftXmlHandler(softsData, (byte) 0);
			sp.parse(inStream, handler);
			// Read only after parse returns, when the handler has seen the whole document.
			softs = handler.getSofts();
		} catch (Exception e) {
		}
		adapter.setItems(softs);
		listView.setOnItemClickListener(new SoftMarketClickListener(this));
	}
}
