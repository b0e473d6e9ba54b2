/*
 * Runs the `javascript:` URL built by `ImageDownloadScript.modifyOnClick` on a mocked page in
 * HtmlUnit and checks the DOM that results. Anchors next to images `image_0`, `image_2` and
 * `image_5` lose their onclick and become download links to that image. The span and the anchor
 * beside `image_6` are left as they were. Robolectric's ShadowLog captures the log entries the
 * call writes.
 */
package app.download.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.htmlunit.MockWebConnection;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadScriptTest {

    @Test
    public void turnsLinksBesidePresentImagesIntoDownloads() throws Exception {
        String url = ImageDownloadScript.modifyOnClick();
        // Building the URL must write at least one log entry under the BSDK tag.
        assertFalse(ShadowLog.getLogsForTag("BSDK").isEmpty());
        assertTrue(url.startsWith("javascript:"));
        try (WebClient client = new WebClient()) {
            MockWebConnection web = new MockWebConnection();
            // Every request gets this page. Image ids 1, 3 and 4 are absent, and the anchor with
            // href='x' checks that an existing href is overwritten.
            web.setDefaultResponse("<html><body>"
                    + "<div><img id='image_0' src='a.png'><a onclick='f()'>a</a><span onclick='f()'></span>"
                    + "<a href='x' onclick='f()'>b</a></div>"
                    + "<div><img id='image_2' src='/c/c.png'><a onclick='f()'>c</a></div>"
                    + "<div><img id='image_5' src='f.png'><a onclick='f()'>f</a></div>"
                    + "<div><img id='image_6' src='g.png'><a onclick='f()'>g</a></div>"
                    + "</body></html>");
            client.setWebConnection(web);
            HtmlPage page = client.getPage("http://localhost/page/");
            // `executeJavaScript` takes bare script, so the scheme prefix is cut off first.
            page.executeJavaScript(url.substring("javascript:".length()));

            for (String id : new String[] {"image_0", "image_2", "image_5"}) {
                DomElement image = page.getElementById(id);
                String src = page.getFullyQualifiedUrl(image.getAttribute("src")).toString();
                for (DomNode node : image.getParentNode().querySelectorAll("a")) {
                    DomElement link = (DomElement) node;
                    assertFalse(link.hasAttribute("onclick"));
                    assertEquals(id, link.getAttribute("download"));
                    assertEquals(src, link.getAttribute("href"));
                }
            }
            // Only anchors are changed, so the span's onclick must stay.
            assertTrue(page.<DomElement>querySelector("span").hasAttribute("onclick"));
            // The test expects the anchor beside `image_6` to be untouched: onclick kept, and
            // neither download nor href added.
            DomElement other = page.getElementById("image_6").getParentNode().querySelector("a");
            assertTrue(other.hasAttribute("onclick"));
            assertFalse(other.hasAttribute("download") || other.hasAttribute("href"));
        }
    }
}
