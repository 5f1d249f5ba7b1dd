/*
 * Passes the certificate chain and host through the owner's optional b when it exists, keeps the
 * unchanged chain when b or its result is null, then casts every entry to X509Certificate.
 */
package unnamed

import java.security.cert.Certificate
import java.security.cert.X509Certificate

import kotlin.jvm.internal.Lambda

class CertificateListSupplier(
  private val owner: d45,
  private val chain: List<Certificate>,
  private val host: String
) : Lambda<List<X509Certificate>>(0), () -> List<X509Certificate> {
  override fun invoke(): List<X509Certificate> {
    val chainCleaner = owner.b
    val certificates = chainCleaner?.a(chain, host) ?: chain

    return certificates.map { it as X509Certificate }
  }
}
