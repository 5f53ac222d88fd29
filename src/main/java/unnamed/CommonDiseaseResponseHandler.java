/*
 * Parses the common-disease reply into department categories and hands them to the fragment's
 * department adapter. Each item in the "commondis" array becomes a Category. Its disgroups hold at
 * most five disease entries, followed by one entry that copies the department's own id and name. A
 * failure, a non-OK status or an empty array leaves the adapter untouched.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.activity.disease.fragment.DiseaseMainFragment;
import com.brinemex.peduser.model.Category;
import com.brinemex.peduser.restapi.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CommonDiseaseResponseHandler extends AsyncHttpResponseHandler {
	final DiseaseMainFragment fragment;
	public CommonDiseaseResponseHandler(DiseaseMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResponse response = ApiResponse.paseFromByteArray(responseBody);
		if(response != null && "OK".equals(response.getStatus())){
			//得到常见疾病清单并显示
			JSONArray jsonArray = ((JSONArray)response.getInfo().get("commondis"));
			if(jsonArray != null && jsonArray.size() > 0){
				List<Category> categories = new ArrayList<Category>();
				for(int i = 0; i < jsonArray.size(); i++){
					JSONObject json = jsonArray.getJSONObject(i);
					
					Category g = new Category();
					g.setId(json.getString("id"));
					g.setName(json.getString("name"));
					
					JSONArray jsonArr = json.getJSONArray("diseases");
					List<Category> gs = new ArrayList<Category>();
					if(jsonArr != null && jsonArr.size() > 0){
						// The j < 5 bound caps the list: a department with 8 diseases yields 5
						// entries plus the trailing copy, 6 in all.
						for(int j = 0; j < jsonArr.size() && j < 5; j++){
							json = jsonArr.getJSONObject(j);
							
							Category disg = new Category();
							disg.setId(json.getString("id"));
							disg.setName(json.getString("name"));
							gs.add(disg);
						}
					}
					
					// This entry is appended even when no diseases came back, so a department with
					// none still gets a one-entry list.
					Category g_more = new Category();
					g_more.setId(g.getId());
					g_more.setName(g.getName());
					gs.add(g_more);
					
					g.setDisgroups(gs);
					categories.add(g);
				}
				// The cast holds because the list was created as an ArrayList.
				fragment.deptAdapter.setData((ArrayList<Category>) categories);
			}
		}
	}
}
