import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;
import com.hs.frmwk.xml.dom.Serializer;
import com.hs.frmwk.xml.dom.SerializerImpl;
import com.hs.frmwk.xml.dom.util.ElementComparator;
import com.hs.frmwk.xml.dom.util.XPathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a small tree, writes it, then selects the books of one type and writes them ordered by
 * price. Run after the build: java -cp target/classes examples/Example.java
 */
public class Example {

	/**
	 * Runs the example.
	 * 
	 * @param args not used
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		Element library = new ElementImpl("library");
		String[][] books = {{"novel", "12", "Dune"}, {"poetry", "7", "Odes"}, {"novel", "9", "Emma"}};
		for (int i = 0; i != books.length; i++) {
			Element book = new ElementImpl("book");
			book.setAttribute("type", books[i][0]);
			book.setAttribute("price", books[i][1]);
			book.setText(books[i][2]);
			library.addChild(book);
		}
		Element shop = new ElementImpl("shop");
		shop.setAttribute("city", "Leeds");
		Element address = new ElementImpl("address");
		address.setText("Main St & 5th");
		shop.addChild(address);
		library.addChild(shop);

		Serializer serializer = new SerializerImpl();
		serializer.serialize(System.out, library);

		List novels = new ArrayList();
		XPathUtil.selectAllElements(library, "book[@type='novel']", novels);
		Collections.sort(novels, new ElementComparator("price", true, false));
		serializer.setXMLDirectiveIncluded(false);
		for (int i = 0; i != novels.size(); i++) {
			serializer.serialize(System.out, (Element) novels.get(i));
		}
	}
}
