package jalralio.smodulos;

import org.eclipse.persistence.config.DescriptorCustomizer;
import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * EclipseLink customizer: the tagList one-to-many loads only tags whose status is the string "1",
 * sorted by nombre in ascending order.
 */
public class TagCustomizer implements DescriptorCustomizer {

    public void customize(ClassDescriptor desc) throws Exception {
        // The cast fails if tagList is not mapped as a one-to-many.
        OneToManyMapping mapping = (OneToManyMapping) desc.getMappingForAttributeName("tagList");

          // Get the original join criteria and add a constant value restriction to it.
          Expression origExp = mapping.buildSelectionCriteria();
          ExpressionBuilder b = origExp.getBuilder();
          Expression constantExp = b.get("status").equal("1");//1 = activo
          Expression newExp = origExp.and(constantExp);
          mapping.setSelectionCriteria(newExp);
        //Ordenar lista de tag según nombre
        mapping.addAscendingOrdering("nombre");

    }

}
