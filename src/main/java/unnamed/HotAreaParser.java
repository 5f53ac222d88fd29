/*
 * Builds a tree of HotArea objects from XML. Each element's Code, Title, Points, Desc, Path and
 * Event attributes fill one HotArea, and each child element becomes a nested HotArea in getAreas,
 * recursively. parseAreaFile opens a file and hands the stream to parseAreaStream, which parses it
 * with DOM and starts the recursion at the document's top-level node. Parse failures are logged
 * and give back an empty HotArea; if the file cannot be opened, parseAreaFile returns null.
 */
package unnamed;

import android.content.Context;

import com.brinemex.peduser.model.HotArea;
import com.brinemex.peduser.utils.FileUtils;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HotAreaParser {
	private static final String TAG = HotAreaParser.class.getName();
	/**
	 * 单例，使用双重校验
	 */
	private volatile static HotAreaParser instance;
	
	private Context context;
	
	private HotAreaParser(Context context){
		this.context = context;
	}
	
	/**
	 * 使用双重校验
	 * @param context
	 * @return
	 */
	public static HotAreaParser getInstance(Context context) {
		// Double-checked locking on the volatile field, so only the first call pays for the
		// synchronized block.
		if (instance == null) {
			synchronized (HotAreaParser.class) {
				if (instance == null) {
					// Only the first caller's context is stored; later calls get the same instance
					// whatever context they pass.
					instance = new HotAreaParser(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 循环解析HotArea
	 * @param hotArea
	 * @param node
	 * @return
	 */
	public HotArea parseAreaNode(HotArea hotArea, Node node){
		
		// A null argument lets the top-level call create the root; recursive calls pass the child
		// they have already linked into its parent.
		if(hotArea == null){
			hotArea = new HotArea();
		}
		
		// The node must be an Element; any other node type makes this cast throw
		// ClassCastException.
		Element element = (Element)node;
		NamedNodeMap nodeMap = element.getAttributes();
		int nodeCount = nodeMap.getLength();
		for(int i = 0 ; i < nodeCount; i++){
			Node subNode = nodeMap.item(i);
			String nodeName = subNode.getNodeName();
			String nodeValue = subNode.getNodeValue();
			// Attributes other than these six are ignored, and a missing attribute leaves that
			// HotArea property untouched.
			if("Code".equals(nodeName)){
				hotArea.setCode(nodeValue);
			}else if("Title".equals(nodeName)){
				hotArea.setTitle(nodeValue);
			}else if("Points".equals(nodeName)){
				// The raw Points string is handed over together with "," as the separator
				// argument.
				hotArea.setPts(nodeValue, ",");
			}else if("Desc".equals(nodeName)){
				hotArea.setDesc(nodeValue);
			}else if("Path".equals(nodeName)){
				hotArea.setImg(nodeValue);
			}else if("Event".equals(nodeName)){
				hotArea.setEvent(nodeValue);
			}
		}
		
		NodeList childList = element.getChildNodes();
		nodeCount = childList.getLength();
		// Text, comment and whitespace nodes are skipped, and only elements recurse, so the
		// HotArea tree mirrors the element nesting.
		for(int i = 0; i < nodeCount; i++){
			Node subNode = childList.item(i);
			//判断是否子元素  
			if(subNode instanceof Element){
				HotArea childHotArea = new HotArea();
				// The child is added before it is filled, so getAreas keeps the children in
				// document order.
				hotArea.getAreas().add(childHotArea);
				parseAreaNode(childHotArea, subNode);
			}
		}
		return hotArea;
	}
	
	public HotArea parseAreaStream(InputStream is){
		HotArea hotArea = new HotArea();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		// 禁止加载外部实体，解析器不支持时忽略
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 不支持该特性
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			NodeList list = doc.getChildNodes();
			// The tree is built only when the document has exactly one top-level node; a comment
			// or processing instruction next to the root changes the count, and the empty HotArea
			// is returned instead.
			if(list != null && list.getLength() == 1){
				Node node = list.item(0);
				hotArea = parseAreaNode(null, node);
			}
			
		} catch (Exception e) {
			AppLog.error(TAG, e.getMessage());
		}
		return hotArea;
	}
	
	public HotArea parseAreaFile(String filePath){
		FileInputStream fileInputStream = null;
		HotArea hotArea = null;
		try {
			fileInputStream = new FileInputStream(filePath);
			hotArea = parseAreaStream(fileInputStream);
		} catch (Exception e) {
			AppLog.error(TAG, e.getMessage());
		}finally{
			// Runs in finally, so the stream is closed whether parsing succeeded or threw.
			FileUtils.closeQuietly(fileInputStream);
		}
		return hotArea;
	}
}
