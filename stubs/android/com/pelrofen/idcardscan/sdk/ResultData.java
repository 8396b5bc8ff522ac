// Stand-in for the card-scan SDK's ID-card ResultData: the recognition result handed back in
// the extra EXTRA_KEY_RESULT. With the licence refused no result is ever made.
package com.pelrofen.idcardscan.sdk;

import java.io.Serializable;

public class ResultData implements Serializable {
}
