/*
 * Provides the arithmetic for Cipolla square roots modulo a prime. powMod applies Euler's
 * criterion, and multiply2 multiplies elements real + imag·w, where w^2 = nonResidue^2 - radicand.
 * multiply2 reads all three mutable fields, so they must be set before it is called; decodePoint
 * sets them once per root.
 */
package com.oplus.sdp.ec;

import java.math.BigInteger;

public final class Fp2Context {
    public BigInteger modulus;
    public BigInteger nonResidue;
    public BigInteger radicand;

    /**
     * Element real + imag·w; it is never modified, and each product is a new instance.
     */
    public static final class Fp2Element {
        public final BigInteger imag;
        public final BigInteger real;

        public Fp2Element(BigInteger real, BigInteger imag) {
            this.real = real;
            this.imag = imag;
        }
    }

    // Euler's criterion: value^((prime - 1) / 2) mod prime
    public static BigInteger powMod(BigInteger value, BigInteger prime) {
        BigInteger reduced = value.mod(prime).add(prime).mod(prime);
        BigInteger result = BigInteger.ONE;
        // Example: for prime 7, the exponent is 3, and value 2 gives 8 mod 7 = 1 (a residue),
        // while value 5 gives 125 mod 7 = 6 (a non-residue).
        BigInteger exponent = prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(2L));
        BigInteger base = reduced.mod(prime);
        while (exponent.compareTo(BigInteger.ZERO) != 0) {
            if (exponent.and(BigInteger.ONE).compareTo(BigInteger.ZERO) != 0) {
                result = result.multiply(base).mod(prime);
            }
            base = base.multiply(base).mod(prime);
            exponent = exponent.shiftRight(1);
        }
        return result;
    }

    // Multiplication in Fp[w] with w^2 = nonResidue^2 - radicand
    public final Fp2Element multiply2(Fp2Element left, Fp2Element right) {
        BigInteger t = this.nonResidue;
        BigInteger omegaSquared = t.multiply(t).subtract(this.radicand);
        // (a + bw)(c + dw) = (ac + bd·w^2) + (bc + ad)w; both parts are reduced mod modulus at the
        // end, so omegaSquared may stay negative.
        return new Fp2Element(left.real.multiply(right.real).add(left.imag.multiply(right.imag).mod(this.modulus).multiply(omegaSquared)).mod(this.modulus), left.imag.multiply(right.real).add(left.real.multiply(right.imag)).mod(this.modulus));
    }
}
