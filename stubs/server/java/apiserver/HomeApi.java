// Part of the API replacement server (stand-in for the lender API): the home tab, the mine tab and the people list
package apiserver;

public class HomeApi {

	void register(ApiServer s) {
	}
}
