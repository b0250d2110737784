/*
 * Builds a type parameter descriptor from a serialized proto, taking its name from the context's
 * name table, its variance through toVariance, and its reified flag and index as given. The
 * context's components and containing declaration are cast to ModuleContext and Declaration, so a
 * context holding other types fails with a ClassCastException at construction. Annotations and
 * upper bounds are both computed on demand.
 */
package descriptors.lazy

import annotations.Annotations
import annotations.SourceElement
import builtins.BuiltInsLookup
import declarations.Declaration
import declarations.SupertypeCheck
import deserialization.LazyContext
import deserialization.ModuleContext
import app.dispatch2.ListFactory
import loaders.DescriptorLoader
import metadata.NameTable
import metadata.ProtoTypeTable
import naming.NameLookup
import protobuf.ProtoTypeParameter
import protobuf.ProtoVariance
import resolution.TypeResolver
import typeparams.BaseLazyTypeParameter
import types.Variance

internal class LazyTypeParameter(
    val c: LazyContext,
    val proto: ProtoTypeParameter,
    index: Int
) : BaseLazyTypeParameter(
    (c.components as ModuleContext).storageManager,
    c.containingDeclaration as Declaration,
    SourceElement.NO_SOURCE,
    NameLookup.nameAt(c.nameTable as NameTable, proto.nameIndex),
    toVariance(proto.variance),
    proto.isReified,
    index,
    SupertypeCheck.DEFAULT
) {
    /**
     * Exposed through the annotations getter below, and built on the same module storage manager
     * that the base class receives.
     */
    val lazyAnnotations: LazyAnnotations = LazyAnnotations(
        (c.components as ModuleContext).storageManager,
        DescriptorLoader(this, 8)
    )

    // Falls back to the default bound when the proto declares no upper bounds
    override val upperBounds
        get() = (c.typeTable as ProtoTypeTable)
            .let { typeTable ->
                android.support.v4.media.session.a_2.U(proto, typeTable)
                    .map {
                        (c.typeResolver as TypeResolver).resolve(it)
                    }.ifEmpty {
                        // The getter has no backing field, so each read of upperBounds resolves
                        // every bound again.
                        ListFactory.singleton(BuiltInsLookup.builtInsOf(this).defaultBound())
                    }
            }

    override val annotations: Annotations
        get() = lazyAnnotations

    companion object {
        /**
         * The when covers all three proto variances with no else branch, so a new proto variance
         * constant would need its own branch here.
         */
        private fun toVariance(v: ProtoVariance): Variance =
            when (v) {
                ProtoVariance.IN_VARIANCE -> Variance.IN_VARIANCE
                ProtoVariance.OUT_VARIANCE -> Variance.OUT_VARIANCE
                ProtoVariance.INVARIANT -> Variance.INVARIANT
            }
    }
}
