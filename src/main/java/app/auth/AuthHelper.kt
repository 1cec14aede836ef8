/*
 * Gathers static helpers used from Java: null and range checks that throw with formatted messages,
 * a recursive type expansion, byte-string escaping, the ordered list of login providers, and
 * space-joined scopes. The object also acts as a component factory whose create call only hands
 * the container to the analytics connector registrar. None of the helpers keep state between
 * calls, except that computeExpandedType fills the visited set its caller passes in.
 */
package app.auth

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.g_2
import authoptions.AuthProviderStatus
import authoptions.ProviderFilter
import authoptions.ProviderPredicate
import authproviders.AuthProvider
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import components.ComponentContainer
import components.ComponentFactory
import descriptors.ClassDescriptor
import util.FormatHelper
import preconditions.Preconditions
import services.ServiceRegistrar
import supertypes.SupertypeResolver
import typemarkers.FlexibleType
import typemarkers.KotlinTypeMarker
import types.KotlinType
import types.TypeConstructor
import typesystem.ClassicTypeSystemContext
import typesystem.TypeSystemContext.TypeSystemQueries
import typeutils.TypeUnwrapper

object AuthHelper : ComponentFactory, ServiceRegistrar {
	override fun create(container: ComponentContainer): Any? {
		return AnalyticsConnectorRegistrar.zza(container)
	}

	@JvmStatic
	fun reportNotNullViolation(index: Int) {
		// Always throws. Indexes 7 and 10 describe a null return value, use two format arguments
		// and throw IllegalStateException. Every other index describes a null parameter, uses
		// three arguments and throws IllegalArgumentException. For example, index 11 yields
		// "Argument for @NotNull parameter 'type1' of …TypeCheckingProcedure.equalTypes must not
		// be null".
		val format = if (index == 7 || index == 10) "@NotNull method %s.%s must not return null" else "Argument for @NotNull parameter '%s' of %s.%s must not be null"
		val args = arrayOfNulls<Any>(if (index == 7 || index == 10) 2 else 3)
		when (index) {
			1, 3, 18, 20 -> args[0] = "supertype"
			4 -> args[0] = "typeCheckingProcedureCallbacks"
			5, 8, 23 -> args[0] = "parameter"
			6, 9 -> args[0] = "argument"
			7, 10 -> args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
			11 -> args[0] = "type1"
			12 -> args[0] = "type2"
			13 -> args[0] = "typeParameter"
			14 -> args[0] = "typeArgument"
			15 -> args[0] = "typeParameterVariance"
			16 -> args[0] = "typeArgumentVariance"
			21 -> args[0] = "subtypeArgumentProjection"
			22 -> args[0] = "supertypeArgumentProjection"
			else -> args[0] = "subtype"
		}
		if (index != 7) {
			if (index != 10) {
				args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
			} else {
				args[1] = "getInType"
			}
		} else {
			args[1] = "getOutType"
		}
		// Indexes 7 and 10 get an empty branch because their array has only two slots, so writing
		// args[2] would be out of bounds.
		when (index) {
			7, 10 -> {
			}
			5, 6 -> args[2] = "getOutType"
			8, 9 -> args[2] = "getInType"
			11, 12 -> args[2] = "equalTypes"
			13, 14, 15, 16 -> args[2] = "getEffectiveProjectionKind"
			17, 18 -> args[2] = "isSubtypeOf"
			19, 20 -> args[2] = "checkSubtypeForTheSameConstructor"
			21, 22, 23 -> args[2] = "capture"
			else -> args[2] = "findCorrespondingSupertype"
		}
		val message = String.format(format, *args)
		if (index != 7 && index != 10) {
			throw IllegalArgumentException(message)
		}
		throw IllegalStateException(message)
	}

	@JvmStatic
	fun checkEntryNotNull(key: Any?, value: Any?) {
		// The key is checked first, so when both key and value are null, the key message wins.
		if (key == null) {
			throw NullPointerException(FormatHelper.concat(value, "null key in entry: null="))
		} else if (value == null) {
			throw NullPointerException("null value in entry: $key=null")
		}
	}

	@JvmStatic
	fun checkNonNegativeLong(name: String, value: Long) {
		if (value < 0L) {
			throw IllegalArgumentException("$name ($value) must be >= 0")
		}
	}

	@JvmStatic
	fun checkNonNegativeInt(value: Int, name: String) {
		if (value < 0) {
			throw IllegalArgumentException("$name cannot be negative but was: $value")
		}
	}

	@JvmStatic
	fun computeExpandedType(type: KotlinTypeMarker, visited: HashSet<TypeConstructor>): KotlinTypeMarker? {
		val context = ClassicTypeSystemContext
		val constructor = context.typeConstructor(type)
		// A constructor that was already visited ends the expansion
		if (visited.add(constructor)) {
			val typeParameter = TypeSystemQueries.typeParameterClassifier(constructor)
			if (typeParameter == null) {
				if (TypeSystemQueries.isInlineClass(constructor)) {
					require(type is KotlinType) { "ClassicTypeSystemContext couldn't handle: $type, ${type::class}" }
					val underlyingType = SupertypeResolver.substitutedUnderlyingType(type) ?: return null
					val expandedType = computeExpandedType(underlyingType, visited) ?: return null
					// A nullable inline class whose expansion is non-nullable and not a flexible
					// primitive gets a nullable expansion. If the expansion is already nullable,
					// the original type is returned unchanged.
					if (!TypeSystemQueries.isNullableType(type)) {
						return expandedType
					}
					if (!TypeSystemQueries.isNullableType(expandedType) && !(expandedType is FlexibleType && TypeSystemQueries.isPrimitiveType(expandedType))) {
						return context.makeNullable(expandedType)
					}
				}
				return type
			}
			require(typeParameter is ClassDescriptor) { "ClassicTypeSystemContext couldn't handle: $typeParameter, ${typeParameter::class}" }
			val upperBound = TypeUnwrapper.representativeUpperBound(typeParameter)
			val expandedType = computeExpandedType(upperBound, visited)
			if (expandedType != null) {
				val upperBoundExpands = TypeSystemQueries.isInlineClass(context.typeConstructor(upperBound)) || (upperBound is FlexibleType && TypeSystemQueries.isPrimitiveType(upperBound))
				// When a nullable type parameter expands to a flexible primitive, and its bound is
				// itself an inline class or flexible primitive, the nullable bound is returned
				// instead of the expansion.
				if (expandedType is FlexibleType && TypeSystemQueries.isPrimitiveType(expandedType) && TypeSystemQueries.isNullableType(type) && upperBoundExpands) {
					return context.makeNullable(upperBound)
				}
				if (!TypeSystemQueries.isNullableType(expandedType) && TypeSystemQueries.isMarkedNullable(type)) {
					return context.makeNullable(expandedType)
				}
				return expandedType
			}
		}
		return null
	}

	@JvmStatic
	fun escapeBytes(bytes: g_2): String {
		val stringBuilder = StringBuilder(bytes.size())
		// Each byte becomes a backslash escape, a three-digit octal escape or itself when
		// printable. The quote, apostrophe and backslash bytes are handled before the
		// control-character switch.
		for (i in 0 until bytes.size()) {
			val value = bytes.a(i)
			if (value.toInt() == 34) {
				stringBuilder.append("\\\"")
			} else if (value.toInt() == 39) {
				stringBuilder.append("\\'")
			} else if (value.toInt() != 92) {
				when (value.toInt()) {
					7 -> stringBuilder.append("\\a")
					8 -> stringBuilder.append("\\b")
					9 -> stringBuilder.append("\\t")
					10 -> stringBuilder.append("\\n")
					11 -> stringBuilder.append("\\v")
					12 -> stringBuilder.append("\\f")
					13 -> stringBuilder.append("\\r")
					else -> {
						if (value < 32 || value > 126) {
							// octal escape for non-printable bytes
							stringBuilder.append('\\')
							// The masks keep only the low eight bits, so signed bytes work too. A
							// byte with bits 0xC8 (200, or -56 signed) gives digits 3, 1, 0,
							// written as \310.
							stringBuilder.append(((value.toInt() ushr 6 and 3) + 48).toChar())
							stringBuilder.append(((value.toInt() ushr 3 and 7) + 48).toChar())
							stringBuilder.append(((value.toInt() and 7) + 48).toChar())
						} else {
							stringBuilder.append(value.toInt().toChar())
						}
					}
				}
			} else {
				stringBuilder.append("\\\\")
			}
		}
		return stringBuilder.toString()
	}

	@JvmStatic
	fun buildLoginProviders(language: String, user: User? = null, filterEnabled: Boolean = true): ArrayList<AuthProviderStatus> {
		// A provider is offered for login only when the user has no link to it; a null user makes
		// all three available.
		val fbLogin = user?.facebookId == null
		val googleLogin = user?.googleId == null
		val dktLogin = user?.isDktMember != true

		val allProviders = buildList {
			add(AuthProviderStatus(AuthProvider.FACEBOOK, fbLogin))
			// Facebook always comes first. For the HU and EN language codes, DKT precedes Google;
			// for any other code, Google precedes DKT.
			if (language == LanguageRes.HU.code || language == LanguageRes.EN.code) {
				add(AuthProviderStatus(AuthProvider.DKT, dktLogin))
				add(AuthProviderStatus(AuthProvider.GOOGLE, googleLogin))
			} else {
				add(AuthProviderStatus(AuthProvider.GOOGLE, googleLogin))
				add(AuthProviderStatus(AuthProvider.DKT, dktLogin))
			}
		}.toMutableList() as ArrayList<AuthProviderStatus>
		val providerFilter = ProviderFilter(filterEnabled)
		// Entries are removed in place according to the filter built from filterEnabled, so the
		// returned list may be shorter than three.
		allProviders.removeIf(ProviderPredicate(providerFilter))
		return allProviders
	}

	@JvmStatic
	fun joinScopes(scopes: List<String?>?): String? {
		if (scopes != null) {
			// LinkedHashSet drops duplicates but keeps first-seen order, so ["email", "profile",
			// "email"] joins to "email profile".
			val set: MutableSet<String?> = LinkedHashSet()
			for (scope in scopes) {
				Preconditions.checkArgument("individual scopes cannot be null or empty", !TextUtils.isEmpty(scope))
				set.add(scope)
			}
			// A null input and an empty list both return null rather than an empty string.
			if (!set.isEmpty()) {
				return TextUtils.join(" ", set)
			}
		}
		return null
	}
}
