/*
 * Holds the compile-time logging switches and the SDK version number that is sent in click URLs.
 * It also holds a DSA public key, decoded from hex once when the class loads.
 */
package app.ads;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import app.ads.util.DeviceInfo;
import app.ads.util.Log2;

public class Constants {
	// Constants /////////////////////////////////////////////////////////////
	public static final String tag = "Constants";
	/**
	 * Appears as "android-6" in the version parameter of the feedback URL built by WorkHandler.
	 */
	public static final int version = 6;
	// DSA public key, X.509-encoded, as hex.
	public static final String publicKeyHex = "308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a03818500028181009c4525a127a3e835f32efa8602703761fea62810f64f142002bdf912e66b2ef552ff8b224429bf88feb0766915ec088757a9f481f51cf8e922fe9f809bf73d28ce1915a43d32318ceacb98d8f85105175ef82a2af0223761fc3ea3eb1669dd88f80f36ef1686fd8f1116880cf96aee57723b7c0705561135585de134c4e48f08";
	// Members ///////////////////////////////////////////////////////////////
	public static PublicKey publicKey;
	static {
		try {
			// The hex is turned into bytes and parsed as an X.509 key spec. If the DSA factory or
			// the parse fails, the error is logged and publicKey stays null.
			publicKey = KeyFactory.getInstance("DSA").generatePublic(new X509EncodedKeySpec(DeviceInfo.hexToBytes(publicKeyHex)));
		} catch (Exception ex) {
			if (Constants.errorEnabled) Log2.error(tag, ex.toString());
		}
	}

	// Flags /////////////////////////////////////////////////////////////////
	public static final boolean debugEnabled = false;
	/**
	 * Trace, info and warn each copy the flag above them, so enabling debugEnabled turns all three
	 * on. With it false, every block guarded by these constants is dropped at compile time.
	 */
	public static final boolean traceEnabled = debugEnabled;
	public static final boolean infoEnabled = traceEnabled;
	public static final boolean warnEnabled = infoEnabled;
	/**
	 * Independent of debugEnabled. As a compile-time constant, it is already true when the static
	 * block above reads it, even though it is declared later.
	 */
	public static final boolean errorEnabled = true;
}
