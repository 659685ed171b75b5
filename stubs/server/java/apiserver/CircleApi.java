// Part of the API replacement server (stand-in for the lender API): the circle (posts, pictures, likes, comments, pinned posts)
package apiserver;

public class CircleApi {

	void register(ApiServer s) {
	}
}
